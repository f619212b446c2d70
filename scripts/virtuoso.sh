#!/usr/bin/env bash
# Installs (if absent) and starts the local Virtuoso triple store on 127.0.0.1 for the GRSF
# service (006_services, 007_grsfservicescore): ISQL/JDBC port 11111, HTTP /sparql port 18890.
# Safe to call twice: a running server is left as it is.
set -euo pipefail
cd "$(dirname "$0")/.."
INI="$PWD/scripts/virtuoso.ini"
DATA="${VIRTUOSO_DATA:-/tmp/grsf-virtuoso}"
if ! command -v virtuoso-t >/dev/null; then
  SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO=sudo
  $SUDO apt-get update -q
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q --no-install-recommends virtuoso-opensource-7-bin
fi
ISQL="isql-vt 11111 dba dba"
if $ISQL exec="status();" >/dev/null 2>&1; then echo "virtuoso: already running"; exit 0; fi
mkdir -p "$DATA"; rm -f "$DATA/grsf.lck"  # left by a server that was killed
cp "$INI" "$DATA/virtuoso.ini"  # the server reads its ini again later: keep it beside the data
( cd "$DATA" && virtuoso-t +configfile "$DATA/virtuoso.ini" +wait )
for i in $(seq 1 60); do
  $ISQL exec="status();" >/dev/null 2>&1 && break
  sleep 1
done
# the service updates the store through the /sparql endpoint
$ISQL exec='GRANT SPARQL_UPDATE TO "SPARQL";' >/dev/null 2>&1 || true  # already granted on a kept database
echo "virtuoso: running on 127.0.0.1:11111 (JDBC) and http://127.0.0.1:18890/sparql"
