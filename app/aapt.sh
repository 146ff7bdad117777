#!/usr/bin/env bash
# Links the app's resources (../src/main/res) with the AARs' res folders using Debian's aapt:
# writes R.java for the app and for each AAR package into $1, and the resource APK that Robolectric reads.
set -euo pipefail
gen=$1
out=target/aapt
rm -rf "$out"; mkdir -p "$out/res" "$gen"
args=(); pkgs=()
for d in ../aars/target/aar/*; do
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  [ -d "$d/res" ] || continue
  r="$out/res/$(basename "$d")"; cp -r "$d/res" "$r"
  # this aapt rejects <id name="x"/>; the same id as an item links
  sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$r"/values/values.xml 2>/dev/null || true
  args+=(-S "$r")
done
pkgs+=(sg.bigo.ads)  # the ad SDK's own code reads its resources through sg.bigo.ads.R
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml -S ../src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$out/resources.ap_" --extra-packages "$extra"
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.bounty.wall.plus.rush
CFG
