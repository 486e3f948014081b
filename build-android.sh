#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in WORK/aar and
# WORK/test-aar, puts their classes on the class paths, and links the app's resources and assets
# with theirs through Debian's aapt into WORK/r (R.java) and TARGET/resources.ap_ (for Robolectric).
# Usage: build-android.sh WORK TARGET
set -euo pipefail
work=$1
target=$2
base=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$work/unpacked" "$work/r" "$work/test-classes"
mkdir -p "$work/unpacked" "$work/r" "$work/test-classes" "$target/classes"

res_dirs=(-S "$base/src/main/res")
packages=()
for aar in "$work"/aar/*.aar "$work"/test-aar/*.aar; do
    dir="$work/unpacked/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    classes="$target/classes"
    [[ $aar == */test-aar/* ]] && classes="$work/test-classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [[ -f $jar ]] && (cd "$classes" && jar xf "$jar")
    done
    [[ $aar == */test-aar/* ]] && continue
    if [[ -d $dir/res ]]; then
        # aapt v1 knows ids in values XML only as <item type="id">, not aapt2's <id name=".."/>.
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' {} +
        res_dirs+=(-S "$dir/res")
    fi
    if [[ -s $dir/R.txt ]]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_dirs[@]}" \
    -A "$base/src/main/assets" -I "$framework" --custom-package photo.app.iwasp.lock \
    --extra-packages "$extra" -J "$work/r" -F "$target/resources.ap_"
