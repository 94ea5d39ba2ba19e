#!/bin/bash
# Makes R.java and resources.ap_ with Debian's aapt from src/main/res and every AAR's res/,
# unpacks each AAR's classes into the class output, and writes Robolectric's test_config.properties.
# The assets are src/main/assets plus jQuery from npm (1.7.2; the page asks for 1.7.1, which npm
# lacks), fetched once into the build directory so later builds run offline.
set -e
base=$1; out=$2
aars=$out/aar; exploded=$out/aar-exploded
mkdir -p "$exploded" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res=(); pkgs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$exploded/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
[ -f "$out/jquery-1.7.2.tgz" ] || (cd "$out" && npm pack -q jquery@1.7.2 >/dev/null)
rm -rf "$out/assets" && mkdir -p "$out/assets" && cp "$base"/src/main/assets/* "$out/assets/"
tar -xzOf "$out/jquery-1.7.2.tgz" package/tmp/jquery.js > "$out/assets/jquery-1.7.1.min.js"
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -A "$out/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.selvono.news
PROPS
