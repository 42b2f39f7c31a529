#!/usr/bin/env bash
# Starts a throwaway MariaDB server on 127.0.0.1 for the tests and the example, installing Debian's
# mariadb-server first when it is missing. Does nothing when the server already answers.
# Settings (environment, with defaults): MARIADB_PORT=3307, MARIADB_DATABASE=seltatro,
# MARIADB_USER=seltatro, MARIADB_PASSWORD=seltatro, MARIADB_DIR=/tmp/seltatro-db (data, socket, log).
set -eu
export PATH="$PATH:/usr/sbin:/usr/bin"
PORT="${MARIADB_PORT:-3307}"
DATABASE="${MARIADB_DATABASE:-seltatro}"
DB_USER="${MARIADB_USER:-seltatro}"
DB_PASSWORD="${MARIADB_PASSWORD:-seltatro}"
DIR="${MARIADB_DIR:-/tmp/seltatro-db}"
SOCK="$DIR/mysqld.sock"

if mariadb-admin --no-defaults --socket="$SOCK" -uroot ping >/dev/null 2>&1; then
    echo "MariaDB already running on port $PORT"
    exit 0
fi

if ! command -v mariadbd >/dev/null 2>&1; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

mkdir -p "$DIR"
if [ ! -d "$DIR/data/mysql" ]; then
    mariadb-install-db --no-defaults --datadir="$DIR/data" --user=root \
        --auth-root-authentication-method=normal >"$DIR/install.log" 2>&1
fi

setsid mariadbd --no-defaults --datadir="$DIR/data" --user=root --port="$PORT" \
    --bind-address=127.0.0.1 --skip-name-resolve --socket="$SOCK" --pid-file="$DIR/mariadbd.pid" \
    >"$DIR/mariadbd.log" 2>&1 < /dev/null &

for _ in $(seq 1 60); do
    mariadb-admin --no-defaults --socket="$SOCK" -uroot ping >/dev/null 2>&1 && break
    sleep 1
done
mariadb-admin --no-defaults --socket="$SOCK" -uroot ping >/dev/null 2>&1 \
    || { echo "MariaDB did not start; see $DIR/mariadbd.log" >&2; exit 1; }

mariadb --no-defaults --socket="$SOCK" -uroot <<SQL
CREATE DATABASE IF NOT EXISTS \`$DATABASE\`;
CREATE USER IF NOT EXISTS '$DB_USER'@'%' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL PRIVILEGES ON \`$DATABASE\`.* TO '$DB_USER'@'%';
SQL
echo "MariaDB running on 127.0.0.1:$PORT, database $DATABASE"
