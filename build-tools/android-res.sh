#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) right after dependency:copy-dependencies
# has copied the AARs to target/android/aars-main (compile scope) and target/android/aars-test (all scopes).
#  1. unpacks every AAR; classes.jar (+ libs/*.jar) go into target/classes (compile-scope AARs)
#     or target/test-classes (test-only AARs such as androidx.test:monitor);
#  2. rewrites AAR resources that Debian's aapt v1 rejects (aapt2-only syntax);
#  3. runs aapt once: R.java for the app package + every library package that has resources,
#     and the binary resource APK (resources.arsc + binary manifest + res/) Robolectric loads.
# Usage: android-res.sh <basedir> <build-dir> [extra-package:extra-package...]
set -euo pipefail
BASE=$1; T=$2; EXTRA_ARG=${3:-}
FW=/usr/share/android-framework-res/framework-res.apk
bash "$BASE/build-tools/install-android-tools.sh"

A=$T/android
GEN=$T/generated-sources/aapt
rm -rf "$A/aar" "$A/assets" "$GEN"
mkdir -p "$A/aar" "$A/assets" "$GEN" "$T/classes" "$T/test-classes"

RES=(); PKGS=()
[ -n "$EXTRA_ARG" ] && IFS=: read -r -a PKGS <<< "$EXTRA_ARG"
unpack_aar() { # <aar> <class-dir>; sets $d to the unpacked AAR (no $(...): set -e must apply)
  local aar=$1 dest=$2 j
  d=$A/aar/$(basename "$aar" .aar)
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$dest"; fi
  for j in "$d"/libs/*.jar; do unzip -q -o "$j" -d "$dest"; done
  rm -f "$dest/META-INF/MANIFEST.MF"
}

shopt -s nullglob
for aar in "$A"/aars-main/*.aar; do
  unpack_aar "$aar" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    # aapt v1 rejects aapt2-isms: the <id name=".."/> shorthand, a format= on an android: attr,
    # and a layout's forward reference "@id/x" to an id declared further down (use "@+id/x").
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    RES+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$A/assets/"
  # A library's own classes read <its package>.R only when it has resources (non-empty R.txt).
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$A"/aars-test/*.aar; do
  [ -f "$A/aars-main/$(basename "$aar")" ] && continue
  unpack_aar "$aar" "$T/test-classes"
done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$A/assets/"

# the stand-ins' own resources (stubs/res), for the R packages their callers read
STUB_RES=(); [ -d "$BASE/stubs/res" ] && STUB_RES=(-S "$BASE/stubs/res")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | { grep -v '^$' || true; } | sort -u | paste -sd: -)
ARGS=(package -f --auto-add-overlay
  -M "$BASE/src/main/AndroidManifest.xml"
  -S "$BASE/src/main/res" "${STUB_RES[@]}" "${RES[@]}"
  -I "$FW"
  -m -J "$GEN"
  -F "$A/resources.ap_")
[ -n "$(ls -A "$A/assets")" ] && ARGS+=(-A "$A/assets")
[ -n "$EXTRA" ] && ARGS+=(--extra-packages "$EXTRA")
echo "aapt ${ARGS[*]}" > "$A/aapt-command.txt"
aapt "${ARGS[@]}"
echo "android-res: $(ls "$A"/aars-main | wc -l) AARs; R.java for the app package and: ${EXTRA//:/ }"
