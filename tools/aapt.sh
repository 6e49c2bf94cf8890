#!/usr/bin/env bash
# Run by Maven at generate-sources. Unpacks the AARs that the build copied to target/aar (their
# classes into target/classes, so they are on every class path) and links the app's resources with
# theirs through Debian's aapt: the libraries' R classes, and the resource package that Robolectric
# loads (named in com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
res=()
packages=()
mkdir -p "$target/classes"
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d "$target/classes"
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
generated=$target/generated-sources/r
rm -rf "$generated" && mkdir -p "$generated"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$generated" -F "$target/resources.ap_" \
  --custom-package com.dravabex.yijianasda --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The checked-in R.java holds the app's own ids (res/values/public.xml pins them): keep it.
rm "$generated/com/dravabex/yijianasda/R.java"
config=$target/test-classes/com/android/tools
mkdir -p "$config"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$target/resources.ap_" > "$config/test_config.properties"
