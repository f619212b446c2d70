#!/usr/bin/env bash
# Installs Debian's Xvfb if absent and starts a virtual display for the GUI tests and programs, on
# a local socket only (no TCP). Safe to call twice: a display already running is kept. Setting,
# from the environment, with its default:
#   XVFB_DISPLAY=99
# Prints the display as an export line, so a caller does:
#   eval "$(scripts/xvfb.sh)"
# Runs as root (or as a user that may sudo); all else goes to stderr.
set -euo pipefail
XVFB_DISPLAY="${XVFB_DISPLAY:-99}"

as_root() { if [ "$(id -u)" -eq 0 ]; then "$@"; else sudo "$@"; fi; }

{
    if ! command -v Xvfb >/dev/null 2>&1; then
        as_root apt-get update -q
        as_root env DEBIAN_FRONTEND=noninteractive apt-get install -y -q xvfb
    fi
    lock=/tmp/.X$XVFB_DISPLAY-lock
    if ! { [ -e "$lock" ] && kill -0 "$(tr -d ' ' < "$lock")" 2>/dev/null; }; then
        setsid Xvfb ":$XVFB_DISPLAY" -screen 0 1280x1024x24 -nolisten tcp >/dev/null 2>&1 < /dev/null &
        for _ in $(seq 50); do [ -e "/tmp/.X11-unix/X$XVFB_DISPLAY" ] && break; sleep 0.1; done
    fi
    [ -e "/tmp/.X11-unix/X$XVFB_DISPLAY" ]
} >&2

echo "export DISPLAY=:$XVFB_DISPLAY"
