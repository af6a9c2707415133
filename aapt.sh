#!/bin/bash
# Run by Maven (pom.xml) before compiling. Opens the support AARs that the dependency plugin copied
# to target/aar and puts their classes into target/classes; then Debian's aapt makes R.java for the
# app and for each AAR's package, and target/resources.ap_, the resource package Robolectric reads.
set -e
cd "$(dirname "$0")"
res=()
packages=()
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d target/classes
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
