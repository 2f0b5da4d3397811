#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar (classes.jar onto the class path, res/ to aapt),
# then makes R.java and the resource apk with Debian's aapt.
# Usage: bash build-resources.sh <target dir>
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
res=(-S "$base/src/main/res")
pkgs=android.support.v4
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
  classes=$target/classes
  case $(basename "$aar") in androidx.test*) classes=$target/test-libs ;; esac
  mkdir -p "$classes" && (cd "$classes" && jar xf "$aar/classes.jar")
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
done
rm -rf "$target/classes/META-INF" "$target/test-libs/META-INF"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.apk"
