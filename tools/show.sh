#!/usr/bin/env bash
# The start: runs an Activity under Robolectric (by default the manifest's launcher), follows the
# activities it opens, prints each view tree and saves it.
#   tools/show.sh [activity class] [qualifiers]   e.g. w411dp-h891dp-xhdpi
# Output: target/show/<n>-<Activity>.txt and target/show/<n>-<Activity>.png
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/install-build-deps.sh >/dev/null
exec mvn -B -q test -Dtest=ShowActivity -Dsurefire.failIfNoSpecifiedTests=false \
  -Dshow.activity="${1:-}" -Dshow.qualifiers="${2:-}"
