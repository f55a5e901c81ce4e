#!/usr/bin/env bash
# Unpacks the AARs that Maven copied under target/aar, puts their classes on the class path
# (target/classes, or target/test-classes for the test scope) and runs Debian's aapt once: R for
# the app and its libraries, and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/test-config/com/android/tools"
res_args=()
[ -d src/main/res ] && res_args+=(-S src/main/res)
for scope in compile provided test; do
    [ -d "$t/aar/$scope" ] || continue
    out="$t/classes"; [ "$scope" = test ] && out="$t/test-classes"
    for aar in "$t/aar/$scope"/*.aar; do
        name=$(basename "$aar" .aar)
        dir="$t/aar-unpacked/$name"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            (cd "$dir" && jar xf "../../../$aar")
        fi
        [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "../../$dir/classes.jar")
        [ "$scope" != test ] && [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    done
done
packages=com.google.android.material:androidx.appcompat:androidx.appcompat.resources:androidx.core
packages=$packages:androidx.recyclerview:androidx.viewpager2:androidx.transition
packages=$packages:androidx.coordinatorlayout:androidx.cardview:io.github.inflationx.calligraphy3
packages=$packages:io.github.inflationx.viewpump:com.codemybrainsout.ratingdialog
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" \
    "${res_args[@]}" "${assets[@]}" --extra-packages "$packages" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
root=$(pwd)
cat > "$t/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_merged_assets=$root/src/main/assets
PROPS
