#!/usr/bin/env bash
# Usage: [APP_PACKAGES=a:b] aapt.sh <target-dir> <AndroidManifest.xml> <app-res-dir (may not exist)> <framework-res.apk> [extra aapt args...]
# 0. unzips <target>/aar-files/*.aar into <target>/aars/<name>/
# 1. (mini-jetifies pre-AndroidX jars and) puts every unpacked AAR's classes.jar and libs/*.jar onto the compile classpath by unzipping them
#    into <target>/classes (the output directory is always on Maven's compile/test classpath);
# 2. runs aapt over the app res + every AAR's res, generating R.java for the app package and,
#    via --extra-packages, for every library package (read from each AAR's AndroidManifest.xml);
# 3. writes <target>/resources.ap_ and com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
T=$1; MANIFEST=$2; APPRES=$3; FRAMEWORK=$4; shift 4
AARS=$T/aars
# unzip each copied .aar (maven-dependency-plugin copy-dependencies, includeTypes=aar) once
mkdir -p "$AARS"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  [ -d "$AARS/$n" ] || unzip -qo "$f" -d "$AARS/$n"
done
GEN=$T/generated-sources/r
mkdir -p "$T/classes" "$GEN" "$T/generated-test-resources/com/android/tools"
stamp=$T/aars/.classes-unpacked
if [ ! -f "$stamp" ]; then
  for d in "$AARS"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] || continue
      # pre-AndroidX libraries: rewrite android.support.* references (mini jetifier)
      if unzip -p "$j" 2>/dev/null | grep -ac 'android/support/' >/dev/null; then
        python3 "$(dirname "$0")/rewrite-classes.py" --jetify "$j" "$j.jetified" && j="$j.jetified"
        echo "jetified: $j"
      fi
      unzip -qo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
    done
  done
  touch "$stamp"
fi
# test-scope-only AARs: classes into target/test-classes (no resources)
if [ -d "$T/aar-files-test" ] && [ ! -f "$T/aar-files-test/.unpacked" ]; then
  mkdir -p "$T/test-classes"
  for f in "$T"/aar-files-test/*.aar; do
    [ -f "$f" ] || continue
    [ -f "$T/aar-files/$(basename "$f")" ] && continue
    tmp=$(mktemp -d); unzip -qo "$f" -d "$tmp"
    for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$T/test-classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/*.kotlin_module' 2>/dev/null || true
    done
    rm -rf "$tmp"
  done
  touch "$T/aar-files-test/.unpacked"
fi
RES_ARGS=()
[ -d "$APPRES" ] && RES_ARGS+=(-S "$APPRES")
PKGS=()
FIX=()
for d in "$AARS"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(python3 -c 'import re,sys; m=re.search(r"package\s*=\s*\"([^\"]+)\"", open(sys.argv[1],encoding="utf-8").read()); print(m.group(1) if m else "")' "$d/AndroidManifest.xml")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    n=$(basename "$d")
    if [ ! -d "$T/aar-res/$n" ]; then
      mkdir -p "$T/aar-res" && cp -r "${d%/}/res" "$T/aar-res/$n"
      FIX+=("$T/aar-res/$n")
    fi
    RES_ARGS+=(-S "$T/aar-res/$n")
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
# aapt2 -> aapt1 compatibility fix-ups on the copied AAR res (see fix-aar-res.py)
[ ${#FIX[@]} -gt 0 ] && FRAMEWORK_RES="$FRAMEWORK" python3 "$(dirname "$0")/fix-aar-res.py" "${FIX[@]}"
# the app's own R packages (APP_PACKAGES, colon-separated) are generated from the same resources
[ -n "${APP_PACKAGES:-}" ] && PKGS+=(${APP_PACKAGES//:/ })
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
echo "aapt: ${#PKGS[@]} library packages with resources"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" -I "$FRAMEWORK" \
  -J "$GEN" -F "$T/resources.ap_" --extra-packages "$EXTRA" "$@"
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
PROPS
