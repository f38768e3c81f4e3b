#!/bin/bash
# Runs in Maven's generate-sources phase: puts the libraries' classes on the class path, makes R
# with aapt, builds libcall and tells Robolectric where the app's manifest and resources are.
set -e
cd "$(dirname "$0")/.."
T=$(realpath -m "${BUILD_DIR:-target}")
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/native

res=(); pkgs=()
for file in $T/aars/*.aar; do
  aar=${file%.aar}/
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
  done
  [ -d "$aar"res ] && res+=(-S "${aar}res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" -o $T/native/libcall.so src/main/jni/call.c

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=video.mxtech.ad.videoplayer
PROPS
