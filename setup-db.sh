#!/usr/bin/env bash
# Installs MariaDB when it is missing, starts it, creates the lybbs database and its
# user, and loads src/main/sql/lybbs.sql when the database is new.
set -euo pipefail
cd "$(dirname "$0")"

if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

if ! mariadb-admin ping >/dev/null 2>&1; then
    service mariadb start || (mysqld_safe >/dev/null 2>&1 &)
    for i in $(seq 1 30); do
        mariadb-admin ping >/dev/null 2>&1 && break
        sleep 1
    done
fi

if ! mariadb -e 'use lybbs' >/dev/null 2>&1; then
    mariadb -e "CREATE DATABASE lybbs DEFAULT CHARACTER SET gbk;
        CREATE USER IF NOT EXISTS 'lybbs'@'localhost' IDENTIFIED BY 'lybbs';
        CREATE USER IF NOT EXISTS 'lybbs'@'127.0.0.1' IDENTIFIED BY 'lybbs';
        GRANT ALL ON lybbs.* TO 'lybbs'@'localhost';
        GRANT ALL ON lybbs.* TO 'lybbs'@'127.0.0.1';"
    mariadb --default-character-set=utf8mb4 lybbs < src/main/sql/lybbs.sql
fi
echo "MariaDB is up; database lybbs is ready."
