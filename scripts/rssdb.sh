#!/usr/bin/env bash
# Makes the PostgreSQL database DBNAME (default rssdb) and loads into it the RDF store's tables
# (011_ics/src/main/resources/rssdb.sql), on the server that scripts/postgres.sh starts. Leaves a
# database that already holds the tables alone, so it is safe to call twice. Usage:
#   eval "$(scripts/postgres.sh)"; scripts/rssdb.sh [DBNAME]
set -euo pipefail
cd "$(dirname "$0")/.."
db="${1:-rssdb}"
: "${PGHOST:?run eval \"\$(scripts/postgres.sh)\" first}"
export PGHOST PGPORT PGUSER PGPASSWORD
if [ -z "$(psql -d postgres -tAc "SELECT 1 FROM pg_database WHERE datname = '$db'")" ]; then
    createdb "$db"
fi
if [ -z "$(psql -d "$db" -tAc "SELECT to_regclass('representation')")" ]; then
    psql -d "$db" -q -v ON_ERROR_STOP=1 -f 011_ics/src/main/resources/rssdb.sql
fi
echo "RDF store tables in database $db" >&2
