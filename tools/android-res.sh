#!/usr/bin/env bash
# Part of the Maven build (generate-sources, after the AARs are copied; see pom.xml):
#  1. fills target/src/main with src/main/java and stubs/ sources, less the files listed in $1 (pom.xml's build.excludes);
#  2. puts every AAR's classes into target/classes (test-only AARs: target/test-classes);
#  3. runs Debian's aapt over src/main/res and every AAR's res: R.java for the app and each library, target/resources.ap_;
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "android-res.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }

rm -rf "$T/src/main" "$T/classes" "$T/test-classes" "$T/aar-res" "$T/generated-sources/android"
mkdir -p "$T/src/main" "$T/classes" "$T/test-classes" "$T/aar-res" "$T/generated-sources/android"
cp -r src/main/java/. "$T/src/main/"
[ -d stubs ] && (cd stubs && find . \( -name "*.java" -o -name "*.kt" \) -exec cp --parents {} "../$T/src/main/" \;)
while IFS= read -r f; do
  f=$(echo "$f" | xargs)
  [ -z "$f" ] && continue
  [ -e "$T/src/main/$f" ] || { echo "android-res.sh: excluded file not found: $f" >&2; exit 1; }
  rm -f "$T/src/main/$f"
done <<< "${1:-}"

packages=()
resdirs=()
unpack() { # aar, classes dir
  local aar=$1 out=$2 name tmp
  name=$(basename "$aar" .aar)
  tmp=$(mktemp -d)
  unzip -q -o "$aar" -d "$tmp"
  [ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -d "$out"
  for j in "$tmp"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    mv "$tmp/res" "$T/aar-res/$name"
    resdirs+=(-S "$T/aar-res/$name")
  fi
  local pkg
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  rm -rf "$tmp"
}
for a in "$T"/aar/main/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$a")" ] || unpack "$a" "$T/test-classes"
done
python3 tools/aapt-compat.py "$T/aar-res"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.fenvelio.intelligent | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -I "$FW" \
  --extra-packages "$extra" -J "$T/generated-sources/android" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.fenvelio.intelligent
PROPS
