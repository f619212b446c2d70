#!/usr/bin/env bash
# Installs Debian's gnuplot (gnuplot-nox) and glpk (glpk-utils: glpsol) when absent; safe to call
# twice. 011_ics fits power laws through gnuplot, and the soplex and qs stand-ins in stubs/ solve
# and convert LPs through glpsol.
set -euo pipefail
missing=()
command -v gnuplot >/dev/null 2>&1 || missing+=(gnuplot-nox)
command -v glpsol >/dev/null 2>&1 || missing+=(glpk-utils)
if [ ${#missing[@]} -gt 0 ]; then
    SUDO=""
    [ "$(id -u)" -eq 0 ] || SUDO=sudo
    $SUDO apt-get update -q
    DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q "${missing[@]}"
fi
gnuplot --version
glpsol --version | sed -n 1p
