#!/usr/bin/env bash
# Puts the Android libraries (AARs) on the class paths and makes R and the resource APK with aapt.
# Maven resolves AARs but puts none on a class path: their classes.jar (and libs/*.jar) are unpacked into
# target/classes (test AARs into target/test-classes), which javac and surefire always read.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars="$target/aar"
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/android"

unpack() { # unpack <aar> <classes dir>
    local group=$(dirname "$(dirname "$(dirname "$1")")")
    local dir="$aars/$(basename "$group")-$(basename "$1" .aar)"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
        touch "$dir/.done"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    echo "$dir"
}

res=(-S "$base/src/main/res")
packages=()
IFS=: read -ra main_aars < "$target/aars.txt" || true
for aar in "${main_aars[@]}"; do
    dir=$(unpack "$aar" "$target/classes")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
if [ -s "$target/test-aars.txt" ]; then
    IFS=: read -ra test_aars < "$target/test-aars.txt" || true
    for aar in "${test_aars[@]}"; do
        unpack "$aar" "$target/test-classes" > /dev/null
    done
fi

gen="$target/generated-sources/android"
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" \
    --custom-package com.fentavex.app --extra-packages "$extra" \
    -J "$gen" -F "$target/android/resources.ap_"
# The committed Manifest.java stays; aapt's own copy is dropped.
find "$gen" -name Manifest.java -delete

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_custom_package=com.fentavex.app
PROPS
