#!/usr/bin/env bash
# The start: runs an Activity under Robolectric (by default the manifest's launcher) against the
# stand-in API server, follows the activities it opens, prints each view tree and saves it.
#   tools/show.sh [activity class] [qualifiers]   e.g. w411dp-h891dp-xhdpi
# Output: target/show/<n>-<Activity>.txt and target/show/<n>-<Activity>.png
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/install-build-deps.sh >/dev/null
# a free port for the stand-in server; the app's API address points at it from its start
port="$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')"
exec mvn -B -q test -Dtest=ShowActivity -Dsurefire.failIfNoSpecifiedTests=false \
  -Donichat.api.port="$port" -Donichat.api.url="http://127.0.0.1:$port/" \
  -Dshow.activity="${1:-}" -Dshow.qualifiers="${2:-}"
