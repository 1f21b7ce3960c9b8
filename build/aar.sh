#!/usr/bin/env bash
# Unpacks the classes of every AAR dependency into target/classes, on the class path, and runs Debian's aapt
# over the app's and the AARs' resources: R.java for the app and each library package, and the
# resource apk that Robolectric reads (named in test_config.properties).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
mvn -B -q -f "$base/build/aar/pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies \
    -DoutputDirectory="$aar/files" -Dmdep.prependGroupId=true -DexcludeArtifactIds=rxjava,reactive-streams,okhttp,okio,kotlin-stdlib,annotations,rxlifecycle
rm -rf "$aar/x" "$target/generated-sources/r" && mkdir -p "$aar/x" "$target/generated-sources/r"
packages=()
res_args=()
for file in "$aar"/files/*.aar; do
    name=$(basename "$file" .aar)
    mkdir -p "$aar/x/$name"
    unzip -q -o "$file" -d "$aar/x/$name"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/x/$name/AndroidManifest.xml" | head -1)")
    if [ -d "$aar/x/$name/res" ] && [ -n "$(ls -A "$aar/x/$name/res")" ]; then
        res_args+=(-S "$aar/x/$name/res")
    fi
done
mkdir -p "$target/classes"
for jar in "$aar"/x/*/classes.jar "$aar"/x/*/libs/*.jar "$aar"/files/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? = 11 ]; fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/generated-test-resources/com/android/tools"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.talnevel.jsdplus
PROPS
