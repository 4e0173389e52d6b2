/*
 * Wraps a response payload whose parts are all optional: a single MapBean, two lists of CommonBean
 * under content and list, and two String fields named websitecode and websitetype. The class only
 * stores and returns references. Getters hand back the same list objects that were set, so changes
 * made through them are seen by every holder of this instance. Unset parts are null, not empty.
 */
package com.melriza.gjj.mdjgjj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every non-transient field. Serializing this class therefore succeeds
 * only if MapBean, CommonBean and the runtime list types are serializable as well.
 */
public class ResultBean implements Serializable{

	/**
	 * content : [{"ID":"1","TITLE":"asdfasdf","NOTE":"asdfasd","PUBLISHTIME":"1522825549","USER_ID":"0000","TOTIMEM":"2018-04-04 09:12:29"}]
	 * list : [{"ID":"1","TITLE":"asdfasdf","NOTE":"asdfasd","PUBLISHTIME":"1522825549","USER_ID":"0000","TOTIMEM":"2018-04-04 09:12:29"}]
	 * websitecode : {"websitecodesl":[{"code":"913419","name":"安徽省直","contact_id":"0"},{"code":"913401","name":"合肥市（本级）","contact_id":"0"},{"code":"913402","name":"芜湖市（本级）","contact_id":"0"},{"code":"913403","name":"蚌埠市（本级）","contact_id":"0"},{"code":"913404","name":"淮南市（本级）","contact_id":"0"},{"code":"913405","name":"马鞍山市（本级）","contact_id":"0"},{"code":"913406","name":"淮北市（本级）","contact_id":"0"},{"code":"913407","name":"铜陵市（本级）","contact_id":"0"},{"code":"913408","name":"安庆市（本级）","contact_id":"0"},{"code":"913410","name":"黄山市（本级）","contact_id":"0"},{"code":"913411","name":"滁州市（本级）","contact_id":"0"},{"code":"913416","name":"亳州市（本级）","contact_id":"0"},{"code":"913417","name":"宿州市（本级）","contact_id":"0"},{"code":"913418","name":"池州市（本级）","contact_id":"0"},{"code":"913415","name":"六安市（本级）","contact_id":"0"},{"code":"913413","name":"阜阳市（本级）","contact_id":"0"},{"code":"913420","name":"黄山市风景区","contact_id":"0"},{"code":"913421","name":"巢湖市（本级）","contact_id":"0"},{"code":"913422","name":"宣城市（本级）","contact_id":"0"},{"code":"913423","name":"舒城县","contact_id":"0"},{"code":"913424","name":"利辛县","contact_id":"0"},{"code":"913425","name":"泗县","contact_id":"0"}]}
	 * websitetype : {"websitetypesl":[{"id":"911017","websitecode":"913401","name":"叫号屏","serialport":"9","com":"10"},{"id":"911018","websitecode":"913401","name":"点餐机","serialport":"11","com":"12"},{"id":"911019","websitecode":"913402","name":"查询机","serialport":"15","com":"16"},{"id":"911020","websitecode":"913417","name":"payBOX","serialport":"13","com":"14"},{"id":"911016","websitecode":"913401","name":"取号机","serialport":"7","com":"8"}]}
	 * map : {"fieldName":"交易账户状态","fieldValue":"0"}
	 */

	private MapBean map;
	/**
	 * content and list have the same element type, and in the sample they carry identical records.
	 * They are separate references, so setting one leaves the other unchanged.
	 */
	private List<CommonBean> content;
	private List<CommonBean> list;
	/**
	 * websitecode and websitetype are held as single Strings. Any list of codes or types carried
	 * inside them is left for the caller to parse.
	 */
	private String websitecode;
	private String websitetype;


	public MapBean getMap() {
		return map;
	}

	public void setMap(MapBean map) {
		this.map = map;
	}

	public List<CommonBean> getContent() {
		return content;
	}

	public void setContent(List<CommonBean> content) {
		this.content = content;
	}

	public List<CommonBean> getList() {
		return list;
	}

	public void setList(List<CommonBean> list) {
		this.list = list;
	}


	public String getWebsitecode() {
		return websitecode;
	}

	public void setWebsitecode(String websitecode) {
		this.websitecode = websitecode;
	}

	public String getWebsitetype() {
		return websitetype;
	}

	public void setWebsitetype(String websitetype) {
		this.websitetype = websitetype;
	}
}
