#!/usr/bin/env bash
# Installs Debian's PostgreSQL if absent, starts its cluster on 127.0.0.1 and makes the project's
# login role (allowed to create databases). Safe to call twice. Settings, from the environment,
# with their defaults:
#   PGPORT=5432  PGUSER=calmeria  PGPASSWORD=calmeria
# Prints them as export lines for the tests and for psql, so a caller does:
#   eval "$(scripts/postgres.sh)"
# Runs as root (or as a user that may sudo); all else goes to stderr.
set -euo pipefail
PGHOST=127.0.0.1
PGPORT="${PGPORT:-5432}"
PGUSER="${PGUSER:-calmeria}"
PGPASSWORD="${PGPASSWORD:-calmeria}"

as_root() { if [ "$(id -u)" -eq 0 ]; then "$@"; else sudo "$@"; fi; }
as_postgres() { if [ "$(id -u)" -eq 0 ]; then runuser -u postgres -- "$@"; else sudo -u postgres "$@"; fi; }

{
    if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
        as_root apt-get update -q
        as_root env DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
    fi
    version=$(ls /usr/lib/postgresql | sort -n | tail -1)
    if [ -z "$(pg_lsclusters -h "$version" main 2>/dev/null)" ]; then
        as_root pg_createcluster "$version" main
    fi

    # conf.d is read last, so these settings win over postgresql.conf's
    conf=/etc/postgresql/$version/main/conf.d/calmeria.conf
    wanted="listen_addresses = '$PGHOST'
port = $PGPORT"
    changed=no
    if [ "$(cat "$conf" 2>/dev/null || true)" != "$wanted" ]; then
        echo "$wanted" | as_root tee "$conf" >/dev/null
        changed=yes
    fi
    status=$(pg_lsclusters -h "$version" main | awk '{print $4}')
    if [ "$status" != online ]; then
        as_root pg_ctlcluster "$version" main start
    elif [ "$changed" = yes ]; then
        as_root pg_ctlcluster "$version" main restart
    fi

    as_postgres psql -p "$PGPORT" -d postgres -q -v ON_ERROR_STOP=1 \
        -v user="$PGUSER" -v password="$PGPASSWORD" <<'SQL'
SELECT format('CREATE ROLE %I', :'user')
 WHERE NOT EXISTS (SELECT FROM pg_roles WHERE rolname = :'user') \gexec
ALTER ROLE :"user" WITH LOGIN CREATEDB PASSWORD :'password';
SQL
    echo "PostgreSQL $version listens on $PGHOST:$PGPORT; role $PGUSER"
} >&2

printf 'export PGHOST=%s PGPORT=%s PGUSER=%s PGPASSWORD=%s\n' "$PGHOST" "$PGPORT" "$PGUSER" "$PGPASSWORD"
