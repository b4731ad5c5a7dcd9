#!/usr/bin/env bash
# Compiles the app's resources with the unpacked AARs' ones through Debian's aapt: writes R for the app and for each
# library package, the packaged resources, and the test_config.properties by which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; aar=$t/aar; stage=$t/aapt/res
rm -rf "$stage" $t/generated-sources/r && mkdir -p "$stage" $t/generated-sources/r $t/generated-test-resources/aapt/com/android/tools
dirs=(-S src/main/res); pkgs=()
for d in "$aar"/*/; do
  n=$(basename "$d")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  cp -r "$d/res" "$stage/$n"
  dirs+=(-S "$stage/$n")
done
# The DataBinding stand-in in stubs/ reads androidx.databinding.library.R.id.dataBinding (src/main/res/values/databinding_ids.xml).
pkgs+=(androidx.databinding.library)
# aapt knows no <id> tag, and its framework (Android 10) has no android:lStar.
find "$stage" -path '*values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e '/name="android:lStar"/d' {} +
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/aapt/resources.ap_ \
  --extra-packages "$extra"
# The libraries read android:lStar from their ColorStateListItem styleable; the app attribute lStar stands for it.
grep -rl 'int ColorStateListItem_lStar = ' $t/generated-sources/r | xargs sed -i -E \
  's#(public static final int ColorStateListItem_lStar = ([0-9]+);)#\1 public static final int ColorStateListItem_android_lStar = \2;#'
cat > $t/generated-test-resources/aapt/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/aapt/resources.ap_
android_custom_package=com.selralix.pirates2
PROPS
