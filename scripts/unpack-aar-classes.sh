#!/usr/bin/env bash
# Unzips classes.jar and libs/*.jar of every AAR in $1 into the class folder $2.
# AARs are taken by name, so where two define a class the later name wins (support after androidx).
set -euo pipefail
aars=$1 out=$2
tmp=$(dirname "$out")/aar-jars
rm -rf "$tmp" "$out"
mkdir -p "$tmp" "$out"
for aar in $(ls "$aars"/*.aar | sort); do
  dir=$tmp/$(basename "$aar" .aar)
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
  done
done
