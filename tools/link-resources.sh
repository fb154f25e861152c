#!/usr/bin/env bash
# Unpacks the AARs that Maven fetched (their classes onto the class path) and links the app's resources
# with theirs through Debian's aapt, which writes R for the app, its library package and each AAR package.
# Usage: link-resources.sh <build directory> <framework-res.apk>
set -euo pipefail
out=$1
framework=$2
src=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$out/aar-classes" && mkdir -p "$out/aar-classes" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res_args=()
packages=(com.hello.xiuzcommonlibrary)
unpack() { # aar, class output
    local dir="$out/aar/$(basename "$1" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # Debian's aapt reads <item type="id"> where newer AARs write <id>.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
    return 0
}
for aar in "$out"/aars/*.aar; do unpack "$aar" "$out/aar-classes"; done
# Kotlin reads them from aar-classes (it misreads nested classes in its own output folder); javac and the
# tests find them in classes.
cp -r "$out/aar-classes/." "$out/classes/"
for aar in "$out"/test-aars/*.aar; do unpack "$aar" "$out/test-classes"; done
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$src/src/main/AndroidManifest.xml" -S "$src/src/main/res" "${res_args[@]}" -A "$src/src/main/assets" \
    -I "$framework" -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
