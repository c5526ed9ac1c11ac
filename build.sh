#!/usr/bin/env bash
# The build: buildsrc/prepare.py prepares the Android libraries and resources, then Maven runs on a JDK >= 21
# (flexible-adapter 5.1.0 is Java 21 bytecode).
#   bash build.sh                  compile and run the tests
#   bash build.sh start            run the app from its launcher in Robolectric (README, "Start")
#   bash build.sh <maven args>     anything else, e.g. bash build.sh compile
set -euo pipefail
cd "$(dirname "$0")"
version() { sed -n 's/^JAVA_VERSION="\([0-9]*\).*/\1/p' "$1/release" 2>/dev/null; }
if [ -z "${JAVA_HOME:-}" ] || [ "$(version "$JAVA_HOME")" -lt 21 ] 2>/dev/null || [ -z "$(version "$JAVA_HOME")" ]; then
  for j in /usr/lib/jvm/*/; do
    [ "$(version "$j")" -ge 21 ] 2>/dev/null && export JAVA_HOME=${j%/}
  done
fi
python3 buildsrc/prepare.py
[ $# -gt 0 ] || set -- test
[ "$1" != start ] || set -- -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
exec mvn -B -Dstyle.color=never "$@"
