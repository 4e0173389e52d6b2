/*
 * Shows one business-guide entry in a web page by handing the page the whole guide reply and the
 * chosen id. The id, title and raw reply come from the launching intent, with empty-string
 * defaults for the title and the reply. When the Handler receives message 6, it closes the
 * progress dialog and calls the page's setQueryList function with both values.
 */
package com.melriza.gjj.mdjgjj.activity.bmfw;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.activity.MainActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseWebActivity;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class YwznDetailActivity extends BaseWebActivity {
  private String id;
  private String allContent = "";
  private String title="";
  public static final String TAG="YwznDetailActivity";



  @Override
  protected void initParams() {

    showBackwardView(true);
    showForwardView(true);

    Intent intent = getIntent();

    //获取传入参数
    if(intent.hasExtra("id")){
      id = intent.getStringExtra("id");
    }

    if(intent.hasExtra("title")){
      title = intent.getStringExtra("title");
    }

    if(intent.hasExtra("allContent")){
      allContent = intent.getStringExtra("allContent");
    }

    setTitle(title);

    // Back closes this screen with a slide-out animation, and home opens the main screen with the
    // same animation.
    back.setOnClickListener(v -> {
      finish();
      overridePendingTransition(R.anim.in_from_left,
          R.anim.out_to_right);
    });
    home.setOnClickListener(v -> {
      startActivity(new Intent(this,MainActivity.class));
      overridePendingTransition(R.anim.in_from_left,
          R.anim.out_to_right);
    });
    setTitle(title);

    mprogressHUD= ProgressHUD.show(this, "加载中...", 3000L, null);
  }




  @Override
  protected String setUrl() {
    return "http://203.0.113.10:8088/tmiapp/MDJAPP.newsDetail.html/gateway";
  }

  @Override
  protected void onForward(View view) {

  }

  @Override
  protected void setHandler() {
    this.handler = new Handler(msg -> {
      switch(msg.what) {
        case 6:
          dialogdismiss();
          // The id is quoted with JSONObject.quote, so quotes or backslashes in it stay inside the
          // string literal. A missing id becomes the JavaScript null.
          webView.loadUrl("javascript:setQueryList("+toJsonLiteral(allContent)+","+(id == null ? "null" : JSONObject.quote(id))+")");
          break;
        default:
          break;
      }
      return false;
    });
  }

  /**
   * Only a JSON object or array passes through, re-serialized. A null reply, a bare string or
   * number, and unparseable text all become null. For example, [{"id":"1"}] is passed on and 42
   * becomes null.
   */
  private static String toJsonLiteral(String content) {
    if (content == null) {
      return "null";
    }
    try {
      Object value = new JSONTokener(content).nextValue();
      if (value instanceof JSONObject || value instanceof JSONArray) {
        return value.toString();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return "null";
  }
}
