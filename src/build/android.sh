#!/usr/bin/env bash
# Unpacks the aar dependencies (Maven cannot read them), runs aapt once over the app's and the aars'
# resources to make R and the resource apk, and compiles the AIDL interfaces.
set -euo pipefail
framework=$1
t=target
mkdir -p $t/classes $t/test-libs $t/generated-sources/r $t/generated-sources/aidl
res=(-S src/main/res)
pkgs=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aars/$name
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if [[ $name == androidx.test* ]]; then
    [ -f "$dir/classes.jar" ] && cp "$dir/classes.jar" "$t/test-libs/$name.jar"
    continue
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*'
  done
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$framework" \
  "${res[@]}" --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
if [ -d src/main/aidl ]; then
  find src/main/aidl -name '*.aidl' -print0 | xargs -0 -r -n1 aidl --lang=java -Isrc/main/aidl -o$t/generated-sources/aidl
fi
