#!/usr/bin/env bash
# Run by Maven at generate-sources (see pom.xml). It
#  1. stages src/main/java less the files in build/excluded-files.txt, and stubs/, into
#     target/staged-src,
#  2. unpacks the AARs that Maven copied to target/aars, their classes into target/classes
#     (target/test-classes for test-only AARs),
#  3. compiles src/main/res with the AARs' res through Debian's aapt into target/tapee.ap_ and
#     the R classes (one copy per library package),
#  4. writes com/android/tools/test_config.properties, which Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }

# 1. staged sources
rm -rf "$target/staged-src"
mkdir -p "$target/staged-src"
cp -r "$base/src/main/java/." "$target/staged-src/"
[ -d "$base/stubs" ] && cp -r "$base/stubs/." "$target/staged-src/"
while read -r f; do
    case "$f" in ''|'#'*) ;; *) rm -f "$target/staged-src/$f" ;; esac
done < "$base/build/excluded-files.txt"

# 2. AARs
unpack() { # aar dir classes-dir
    local name; name=$(basename "$1" .aar)
    local dir="$target/aar/$name"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    mkdir -p "$2"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2" -x "META-INF/*" 2>/dev/null || true
    done
    # Debian's aapt reads <item type="id"/> but not <id/>
    if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -path '*values*' -exec \
            sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
}
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do
    [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

# 3. resources
res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/main/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
gen="$target/generated-sources/r"
rm -rf "$gen" "$target/aapt-r"; mkdir -p "$gen" "$target/aapt-r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" -J "$target/aapt-r" -F "$target/tapee.ap_"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
# Eula.java uses the anim 0x7f01000c: number anim first, as a newer aapt does (attr 0x7f01 <-> anim 0x7f03)
python3 "$base/build/swap-types.py" "$target/tapee.ap_" "$target/aapt-r/${app_pkg//.//}/R.java" 01 03
for pkg in "$app_pkg" "${packages[@]}"; do
    out="$gen/${pkg//.//}"
    mkdir -p "$out"
    sed "s/^package .*;/package $pkg;/" "$target/aapt-r/${app_pkg//.//}/R.java" > "$out/R.java"
done

# 4. Robolectric's config
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/tapee.ap_
android_custom_package=$app_pkg
PROPS
