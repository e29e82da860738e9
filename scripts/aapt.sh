#!/usr/bin/env bash
# Makes R (for the app's two packages and every library package) and resources.ap_ with Debian's aapt,
# and Robolectric's test_config.properties.
# Usage: aapt.sh <module basedir> <build directory> <folder of the compile-scope AARs>
set -euo pipefail
base=$1 target=$2 aars=$3
android=$target/android
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$android" "$target/generated-sources/r"
mkdir -p "$android/libs" "$android/assets" "$target/generated-sources/r" "$target/test-config/com/android/tools"

# res/, AndroidManifest.xml and R.txt of each AAR
for aar in $(ls "$aars"/*.aar | sort); do
  unzip -q -o "$aar" 'res/*' AndroidManifest.xml R.txt -d "$android/libs/$(basename "$aar" .aar)" 2>/dev/null || true
done
values=$(find "$android/libs" -path '*/res/values*' -name '*.xml')
[ -z "$values" ] || perl "$base/scripts/dedupe-attrs.pl" $values

# the app's res first (the leftmost -S wins), AndroidX res last so that the support library's styles win
res=(-S "$base/src/main/res")
late=()
packages=com.zenledor.android.thirdparties
for lib in "$android"/libs/*; do
  has_res=false
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
    has_res=true
    case $(basename "$lib") in
      androidx.*) late+=(-S "$lib/res") ;;
      *) res+=(-S "$lib/res") ;;
    esac
  fi
  if $has_res || [ -s "$lib/R.txt" ]; then
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
  fi
done

cp "$base/src/main/AndroidManifest.xml" "$android/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$android/AndroidManifest.xml" -I "$framework" \
  "${res[@]}" "${late[@]}" -A "$android/assets" -J "$target/generated-sources/r" \
  --custom-package com.zenledor.android.mm.business --extra-packages "$packages" \
  -F "$android/resources.ap_"

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$android/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$android/assets
android_resource_apk=$android/resources.ap_
android_custom_package=com.zenledor.android.mm.business
PROPS
