#!/usr/bin/env bash
# Test SMB server on loopback only: smb://127.0.0.1:4450/public/ (guest, writable) and
# smb://127.0.0.1:4450/private/ (user smbuser, password smbpass). smbd and nmbd also answer on
# 127.0.0.2 (ports 445 and 137, NetBIOS name SMBTEST, workgroup TESTGROUP) for the LAN scan.
# Usage: bash .ci/samba.sh start|stop
set -eu
root=${SMB_ROOT:-/tmp/androsamba-smb}
conf=$root/smb.conf
case ${1:-start} in
stop)
  for p in "$root"/run/*.pid; do [ -f "$p" ] && kill "$(cat "$p")" 2>/dev/null || true; done
  exit 0 ;;
esac
bash "$0" stop
rm -rf "$root"; mkdir -p "$root"/{run,lock,state,cache,private-dir,log} "$root/public"/{docs,video,images,music} "$root/private/secret"
cat > "$conf" <<CONF
[global]
  netbios name = SMBTEST
  workgroup = TESTGROUP
  server min protocol = NT1
  ntlm auth = ntlmv1-permitted
  lanman auth = yes
  interfaces = 127.0.0.1/8 127.0.0.2/8
  bind interfaces only = yes
  smb ports = 445 4450
  disable netbios = no
  map to guest = Bad User
  guest account = nobody
  security = user
  passdb backend = smbpasswd:$root/private-dir/smbpasswd
  private dir = $root/private-dir
  pid directory = $root/run
  lock directory = $root/lock
  state directory = $root/state
  cache directory = $root/cache
  ncalrpc dir = $root/run/ncalrpc
  log file = $root/log/%m.log
  load printers = no
  printing = bsd
  printcap name = /dev/null
  disable spoolss = yes
[public]
  path = $root/public
  guest ok = yes
  read only = no
  force user = root
[private]
  path = $root/private
  valid users = smbuser
  read only = no
  force user = root
CONF
id smbuser >/dev/null 2>&1 || useradd -M -s /usr/sbin/nologin smbuser
printf 'smbpass\nsmbpass\n' | smbpasswd -c "$conf" -s -a smbuser >/dev/null
# test data
printf 'Hello from the test share.\n' > "$root/public/docs/readme.txt"
printf 'Notes of no known type.\n' > "$root/public/docs/notes.qqq"
head -c 200000 /dev/urandom > "$root/public/video/clip.mp4"
printf '1\n00:00:01,000 --> 00:00:02,000\nHello\n' > "$root/public/video/clip.srt"
head -c 50000 /dev/urandom > "$root/public/music/song.mp3"
printf 'secret notes\n' > "$root/private/secret/notes.txt"
python3 - "$root/public/images" <<'PY'
import zlib, struct, sys
def png(path, w, h, rgb):
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    ch = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + ch(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
                           + ch(b'IDAT', zlib.compress(raw)) + ch(b'IEND', b''))
for name, rgb in (('one', (200, 30, 30)), ('two', (30, 200, 30)), ('three', (30, 30, 200))):
    png(sys.argv[1] + '/' + name + '.png', 64, 48, rgb)
PY
chmod -R a+rwX "$root/public" "$root/private"
smbd -D -s "$conf"
nmbd -D -s "$conf"
for i in $(seq 1 50); do
  (exec 3<>/dev/tcp/127.0.0.1/4450) 2>/dev/null && exit 0
  sleep 0.2
done
echo "smbd did not start" >&2; cat "$root"/log/* >&2 || true; exit 1
