#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin) after it copied the AAR dependencies to <target>/aars:
# unpacks each AAR, puts its classes into <target>/classes, rewrites its res to the forms Debian's
# aapt (v1) reads, then runs aapt once for the app and every library with resources. aapt writes
# the R classes to <target>/generated-sources/r and the resource apk Robolectric loads to
# <target>/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
target=${1:-target}
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/classes"

res_dirs=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$target/classes" -x META-INF/MANIFEST.MF
    fi
    if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
            -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' \
            -e 's#"@id/#"@+id/#g' {} +
        res_dirs+=(-S "$dir/res")
        package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # androidx.cardview's R is committed under src/main/java.
        if [ "$package" != androidx.cardview ]; then
            packages+=("$package")
        fi
    fi
done

aapt package -f -m --non-constant-id --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
