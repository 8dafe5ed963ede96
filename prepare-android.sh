#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the support AARs that copy-dependencies put in target/aar
# (classes into target/classes, androidx test ones into target/test-classes) and makes R with aapt.
set -e
cd "$(dirname "$0")"
package=com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy
res=() pkgs=()
mkdir -p target/classes target/test-classes/com/android/tools target/generated-sources/r
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    out=target/classes
    case $(basename "$dir") in androidx.*) out=target/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/generated-sources/r -F target/resources.ap_
# Robolectric reads the app's manifest and resources from here.
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" "$package" \
    > target/test-classes/com/android/tools/test_config.properties
