#!/bin/sh
# Puts the AARs' classes on the class path, links the app's resources with aapt2
# (ids kept as in the committed R.java) and tells Robolectric where they are.
set -e
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-res $T/generated-sources/aapt $T/test-classes/com/android/tools
PKGS=""
RES=""
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d $T/classes
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
    fi
  fi
  if [ -f "$dir/res.zip" ]; then
    RES="$RES -R $dir/res.zip"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$pkg"
  fi
done
# aapt2's stable ids from the committed R.java (decimal there, hex here)
awk '/public static final class/ { type=$5 }
     /public static int [a-zA-Z0-9_]+ = [0-9]+;/ && type != "styleable" {
       gsub(";", "", $6); printf "com.cyvotra.hy:%s/%s = 0x%08x\n", type, $4, $6 }' \
  src/main/java/com/cyvotra/hy/R.java > $T/stable-ids.txt
rm -f $T/app-res.zip
aapt2 compile --dir src/main/res -o $T/app-res.zip
aapt2 link -o $T/resources.ap_ -I $FW --manifest src/main/AndroidManifest.xml \
  --stable-ids $T/stable-ids.txt --auto-add-overlay --extra-packages "${PKGS#:}" \
  --java $T/generated-sources/aapt $T/app-res.zip $RES
rm -f $T/generated-sources/aapt/com/cyvotra/hy/R.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.cyvotra.hy
PROPS
