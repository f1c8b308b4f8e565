#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (their classes where compile and tests see
# them: the test ones apart, where surefire adds them and does not look for tests), then runs
# aapt over the app's resources and theirs: R for every package, and the resource apk with the
# assets that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
target=target
res=()
packages=""
for scope in main test; do
    classes=$target/classes
    [ $scope = test ] && classes=$target/test-aar-classes
    mkdir -p $classes
    for aar in $target/aars/$scope/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $classes
        [ $scope = main ] || continue
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    done
done
mkdir -p $target/generated-sources/r $target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "${packages#:}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -A src/main/assets -J $target/generated-sources/r -F $target/resources.ap_
# Robolectric reads this to find the app's resources and manifest.
cat > $target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.mivorio.dev649829.app691534
PROPS
