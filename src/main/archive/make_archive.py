# Builds the resource archive src/main/resources/p and the picture
# src/main/resources/pub.png from strings.txt and stages.txt in this folder.
# Run from the repo root: python3 src/main/archive/make_archive.py
import os
import struct
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, '..', 'resources')
KINDS = [(42, 42), (32, 32), (58, 48), (32, 32), (24, 24), (16, 16),
         (32, 32), (32, 32), (32, 32), (32, 32), (48, 32)]
SIZES = {1: (176, 208), 2: (92, 15), 4: (128, 16), 16: (48, 9), 17: (80, 16),
         18: (224, 96), 25: (128, 96), 26: (266, 37), 32: (64, 48), 38: (32, 32),
         39: (128, 64), 43: (160, 32), 44: (64, 64), 45: (96, 32), 78: (60, 30),
         79: (128, 64)}
for k, (w, h) in enumerate(KINDS[:10]):
    SIZES[5 + k] = (5 * w, h)
SIZES[15] = (48, 48)
for i in range(27, 32):
    SIZES[i] = (240, 16)
for i in range(33, 38):
    SIZES[i] = (128, 96)


def chunk(kind, data):
    return (struct.pack('>I', len(data)) + kind + data
            + struct.pack('>I', zlib.crc32(kind + data)))


def png(i, w, h):
    # One flat colour per id (53 is odd, so the red values never repeat).
    rgb = bytes([53 * i % 256, 97 * i % 256, 151 * i % 256])
    pal = rgb + bytes(17 * (j // 3 + 1) for j in range(45))
    return (b'\x89PNG\r\n\x1a\n'
            + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 3, 0, 0, 0))
            + chunk(b'PLTE', pal)
            + chunk(b'IDAT', zlib.compress(bytes(h * (w + 1)), 9))
            + chunk(b'IEND', b''))


def midi(i):
    track = b'\x00\xff\x51\x03\x07\xa1\x20'
    for n in (0, 4, 7, 12):
        track += bytes([0, 0x90, i - 8 + n, 100, 96, 0x80, i - 8 + n, 64])
    track += b'\x00\xff\x2f\x00'
    return (b'MThd' + struct.pack('>IHHH', 6, 0, 1, 96)
            + b'MTrk' + struct.pack('>I', len(track)) + track)


def shared():
    t = bytearray(299)
    for i in range(14):
        t[4 * i:4 * i + 4] = bytes([i % 7 * 32, i // 7 * 48, 32, 48])
    for i in range(15):
        t[80 + 3 * i:83 + 3 * i] = bytes([255, 60 + 12 * i, 40 + 4 * i])
    for i in range(14):
        t[125 + 3 * i:128 + 3 * i] = bytes([30 + 8 * i, 90 + 8 * i, 200 + 4 * i])
        t[167 + 3 * i:170 + 3 * i] = bytes([40 + 6 * i, 160 + 6 * i, 60 + 5 * i])
    t[271:282] = bytes(w for w, h in KINDS)
    t[282:293] = bytes(h for w, h in KINDS)
    t[293:299] = bytes([2, 16, 16, 8, 8, 16])
    return bytes(t)


def strings():
    table = [''] * 26
    with open(os.path.join(HERE, 'strings.txt'), encoding='utf-8') as f:
        for line in f:
            idx, text = line.rstrip('\n').split('\t', 1)
            table[int(idx)] = text.replace('\\n', '\n')
    out = struct.pack('>H', len(table))
    for s in table:
        b = s.encode('utf-8')
        out += struct.pack('>H', len(b)) + b
    return out


def stage(rows, time):
    cols = len(rows[0])
    heights = [sum(r[c] == '#' for r in rows) for c in range(cols)]
    ents = []
    for c in range(cols):
        for r in range(12):
            ch = rows[r][c]
            if ch in '0123456789a':
                ents.append((c, 11 - r, '0123456789a'.index(ch)))
            elif ch in 'LBpqrs':
                ents.append((c, 11 - r, 23 + 'LBpqrs'.index(ch)))
    cells = bytes(int(ch == '#') for r in rows for ch in r)
    tmap = bytes([cols, 12])
    for i in range(0, len(cells), 30):
        tmap += bytes(4) + cells[i:i + 30]
    types = []
    for e in ents:
        if e[2] <= 10 and e[2] not in types:
            types.append(e[2])
    runs = []
    for h in heights:
        if runs and runs[-1][1] == h and runs[-1][0] < 255:
            runs[-1][0] += 1
        else:
            runs.append([1, h])
    size = 3 + len(types) + cols + 3 * len(ents)
    data = [size // 100, size % 100, time, len(types)] + types + [0]
    data += [v for run in runs for v in run] + [v for e in ents for v in e]
    return tmap, bytes(data)


def main():
    res = [b''] * 86
    res[0] = shared()
    for i, (w, h) in SIZES.items():
        res[i] = png(i, w, h)
    for i in (68, 69, 75, 76, 77):
        res[i] = midi(i)
    res[66] = strings()
    with open(os.path.join(HERE, 'stages.txt'), encoding='utf-8') as f:
        lines = f.read().split('\n')
    for n in range(10):
        head = lines[13 * n].split()
        assert head[:2] == ['level', str(n)] and head[2] == 'time'
        res[46 + n], res[56 + n] = stage(lines[13 * n + 1:13 * n + 13], int(head[3]))
    offsets = [87 * 4]
    for r in res:
        offsets.append(offsets[-1] + len(r))
    archive = struct.pack('>87I', *offsets) + b''.join(res)
    with open(os.path.join(OUT, 'p'), 'wb') as f:
        f.write(struct.pack('>I', len(archive)) + archive)
    with open(os.path.join(OUT, 'pub.png'), 'wb') as f:
        f.write(png(86, 96, 48))


main()
