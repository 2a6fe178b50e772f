#!/usr/bin/env bash
# Compiles the app's resources plus the res/ of every unpacked AAR with Debian's aapt (v1),
# writes R.java for the app package and for every library package that has resources,
# a resource APK for Robolectric's binary resources mode, and the properties file that
# Robolectric 4.18.1 reads (com/android/tools/test_config.properties).
#
# First it unpacks each AAR that maven-dependency-plugin copied to target/aar/{main,test}-files
# into target/aar/{main,test}/<name>/ (only when the .aar is newer than the last unpack).
#
# Called by exec-maven-plugin in generate-sources; can also be run by hand:
#   tools/aapt-resources.sh <basedir> <build-dir> <app-package> [aapt] [framework-res.apk] [jar] [excludes-file] [extra-app-packages]
# extra-app-packages: colon-separated packages that get an R class too (the app's own modules)
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$2
APP_PACKAGE=$3
AAPT=${4:-aapt}
FRAMEWORK=${5:-/usr/share/android-framework-res/framework-res.apk}
JAR=${6:-jar}
EXCLUDES=${7:-$BASE/compile-excludes.txt}
APP_EXTRA_PACKAGES=${8:-}

MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
AARS=$OUT/aar/main
GEN=$OUT/generated-sources/r
WORK=$OUT/aapt
APK=$OUT/app-resources.ap_
TEST_CONFIG_DIR=$OUT/test-classes/com/android/tools

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 2; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 2; }

mkdir -p "$GEN" "$WORK" "$TEST_CONFIG_DIR"

# AARs are built by AGP with aapt2, whose values.xml uses forms that aapt v1 rejects:
#  - <id name="x"/>                       -> <item type="id" name="x"/>
#  - <attr format="f" name="android:x"/>  -> <attr name="android:x"/>  (v1: "already been defined")
fix_values() {
  find "$1" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>#<attr name="\1"/>#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"[[:space:]]*/>#<attr name="\1"/>#g'
  #  - a layout may name an id (@id/x) above the view that declares it (@+id/x): aapt2 takes
  #    that, aapt v1 does not; @+id/x works for both
  find "$1" -name '*.xml' ! -path '*/res/values*' -print0 | xargs -0 -r sed -i -E \
    -e 's#"@id/#"@+id/#g'
}

# The exclude list as Ant reads it: Ant expands properties in an excludesfile, so "$$" in a
# file name (Aria's Foo$$DownloadListenerProxy.java) would become "$" and match nothing.
# Double every "$" in a copy; antrun reads that copy (a missing list = an empty copy).
if [ -f "$EXCLUDES" ]; then sed 's/\$/$$/g' "$EXCLUDES"; fi > "$OUT/compile-excludes.ant.new"
cmp -s "$OUT/compile-excludes.ant.new" "$OUT/compile-excludes.ant" && rm "$OUT/compile-excludes.ant.new" \
  || mv "$OUT/compile-excludes.ant.new" "$OUT/compile-excludes.ant"

# Unpack the AARs (jar comes with the JDK, so no unzip is needed).
for kind in main test; do
  mkdir -p "$OUT/aar/$kind"
  # drop unpacked folders whose .aar is gone (a version changed)
  for d in "$OUT/aar/$kind"/*/; do
    [ -d "$d" ] || continue
    [ -f "$OUT/aar/$kind-files/$(basename "$d").aar" ] || rm -rf "$d"
  done
  for aar in "$OUT/aar/$kind-files"/*.aar; do
    [ -f "$aar" ] || continue
    d="$OUT/aar/$kind/$(basename "$aar" .aar)"
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
      rm -rf "$d" && mkdir -p "$d"
      (cd "$d" && "$JAR" xf "$aar")
      [ -d "$d/res" ] && fix_values "$d/res"
      touch "$d/.unpacked"
    fi
  done
done

# The antrun step unzips every classes.jar into target/classes (and test-only ones into
# target/test-classes) without overwriting, and javac/kotlinc never delete a class whose
# source went away. So when the set of AARs, the exclude list or the set of source files
# changes, start those folders afresh (javac and kotlinc then compile everything).
fingerprint=$( { (cd "$OUT/aar" && ls -l main-files test-files 2>/dev/null)
                 cat "${EXCLUDES:-$BASE/compile-excludes.txt}" 2>/dev/null
                 (cd "$BASE" && find src/main/java $([ -d stubs ] && echo stubs) -type f | LC_ALL=C sort); } | md5sum | cut -d' ' -f1)
if [ "$(cat "$OUT/aar/.fingerprint" 2>/dev/null)" != "$fingerprint" ]; then
  rm -rf "$OUT/classes" "$OUT/test-classes"
  mkdir -p "$TEST_CONFIG_DIR"
  echo "$fingerprint" > "$OUT/aar/.fingerprint"
fi
# aapt's own input stamp: the list of AARs, rewritten only when it changes
(cd "$OUT/aar" && ls -l main-files 2>/dev/null) > "$WORK/aars.new"
cmp -s "$WORK/aars.new" "$WORK/aars" || mv "$WORK/aars.new" "$WORK/aars"

# Leftmost -S wins: the app first, then the libraries (sorted, so the order is stable).
res_args=(-S "$APP_RES")
extra_packages=()
if [ -n "$APP_EXTRA_PACKAGES" ]; then IFS=: read -r -a extra_packages <<< "$APP_EXTRA_PACKAGES"; fi
: > "$WORK/libraries.txt"
if [ -d "$AARS" ]; then
  while IFS= read -r manifest; do
    dir=$(dirname "$manifest")
    pkg=$(tr '\n' ' ' < "$manifest" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then extra_packages+=("$pkg"); fi
      echo "$pkg $dir" >> "$WORK/libraries.txt"
    fi
  done < <(find "$AARS" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml | LC_ALL=C sort)
fi

asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")
# The libraries' assets too (libphonenumber's metadata, read by the country-code picker).
if [ -d "$AARS" ]; then
  for dir in $(find "$AARS" -mindepth 2 -maxdepth 2 -type d -name assets | LC_ALL=C sort); do
    [ -n "$(ls -A "$dir")" ] && asset_args+=(-A "$dir")
  done
fi

extra=$(printf '%s\n' "${extra_packages[@]}" | LC_ALL=C sort -u | paste -sd: -)

# Skip aapt when no input is newer than the last resource apk (and the R sources are there).
inputs=("$MANIFEST" "$APP_RES" "$WORK/aars")
[ -d "$APP_ASSETS" ] && inputs+=("$APP_ASSETS")
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -z "$(find "${inputs[@]}" -newer "$APK" -print -quit)" ] \
   && [ "$(cat "$WORK/args" 2>/dev/null)" = "${res_args[*]} ${asset_args[*]} $extra" ]; then
  echo "aapt: resources up to date"
else
  rm -rf "$WORK/r" && mkdir -p "$WORK/r"
  set -x
  "$AAPT" package -f -m \
    --auto-add-overlay \
    -M "$MANIFEST" \
    -I "$FRAMEWORK" \
    "${res_args[@]}" \
    "${asset_args[@]}" \
    ${extra:+--extra-packages "$extra"} \
    --output-text-symbols "$WORK" \
    -J "$WORK/r" \
    -F "$APK.tmp"
  { set +x; } 2>/dev/null
  mv "$APK.tmp" "$APK"
  echo "${res_args[*]} ${asset_args[*]} $extra" > "$WORK/args"
  # Copy only R.java files whose text changed, so javac's stale check does not see every
  # build as a change; drop R.java files of packages no longer there.
  mkdir -p "$GEN"
  (cd "$WORK/r" && find . -name '*.java') | while IFS= read -r f; do
    if ! cmp -s "$WORK/r/$f" "$GEN/$f"; then mkdir -p "$(dirname "$GEN/$f")"; cp "$WORK/r/$f" "$GEN/$f"; fi
  done
  (cd "$GEN" && find . -name '*.java') | while IFS= read -r f; do
    [ -f "$WORK/r/$f" ] || rm -f "$GEN/$f"
  done
  echo "aapt: $(wc -l < "$WORK/libraries.txt") libraries with resources; R for $APP_PACKAGE${extra:+ and ${extra//:/, }}"
fi

# What Robolectric 4.18.1 reads (DefaultManifestFactory): manifest, resource apk, package.
cat > "$TEST_CONFIG_DIR/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF
