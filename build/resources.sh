#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR's classes into target/classes
# (Maven can't put an .aar on a classpath), makes R for the app and every library package with
# Debian's aapt into target/app.apk, and tells Robolectric where that apk is.
set -euo pipefail
pkg="$1"
cd "$(dirname "$0")/.."
top=$(pwd)
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
extra=()
for aar in $(tr ':' '\n' < "$t/aars.txt"); do
    d="$t/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
    done
    if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
        # aapt 10 reads these aapt2 forms differently: rewrite the copy before linking.
        find "$d/res" -name '*.xml' -exec sed -i -E \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
            -e 's/"@id\//"@+id\//g' {} +
        res+=(-S "$d/res")
        extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${extra[*]}")" -F "$t/app.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$top/$t/app.apk
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS
