#!/usr/bin/env python3
"""Swaps two resource type ids of the app's package in an aapt-built .ap_ and its R.java.

Debian's aapt (aapt1) insists that attr is the package's first type (0x7f01), so a
<public type="anim" id="0x7f01..."/> is refused. Eula.java loads its anim by the number
0x7f01000c, as a newer aapt numbers it (anim first). This rewrites every reference from one
type id to the other: the type and type-spec chunks, the type name pool, the values and bag
keys of resources.arsc, and the attribute maps and values of each compiled XML file.

usage: swap-types.py APK R_JAVA TYPE_A TYPE_B   (type ids as hex, e.g. 01 03)
"""
import re
import struct
import sys
import zipfile

REFERENCE_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute and their dynamic forms


def remap(ident, a, b):
    if ident >> 24 != 0x7f:
        return ident
    t = (ident >> 16) & 0xff
    if t == a:
        return (ident & 0xff00ffff) | (b << 16)
    if t == b:
        return (ident & 0xff00ffff) | (a << 16)
    return ident


def fix_u32(buf, off, a, b):
    struct.pack_into('<I', buf, off, remap(struct.unpack_from('<I', buf, off)[0], a, b))


def fix_value(buf, off, a, b):
    # Res_value: size u16, res0 u8, dataType u8, data u32
    if buf[off + 3] in REFERENCE_TYPES:
        fix_u32(buf, off + 4, a, b)


def fix_type_chunk(buf, start, a, b):
    header_size, = struct.unpack_from('<H', buf, start + 2)
    entry_count, entries_start = struct.unpack_from('<II', buf, start + 12)
    flags = buf[start + 9]
    offsets = start + header_size
    for i in range(entry_count):
        if flags & 0x01:  # sparse: u16 index, u16 offset / 4
            off = struct.unpack_from('<H', buf, offsets + 4 * i + 2)[0] * 4
        else:
            off, = struct.unpack_from('<I', buf, offsets + 4 * i)
            if off == 0xffffffff:
                continue
        entry = start + entries_start + off
        size, eflags = struct.unpack_from('<HH', buf, entry)
        if eflags & 0x0001:  # complex: parent, count, then maps of name + value
            fix_u32(buf, entry + 8, a, b)
            count, = struct.unpack_from('<I', buf, entry + 12)
            m = entry + size
            for _ in range(count):
                fix_u32(buf, m, a, b)
                fix_value(buf, m + 4, a, b)
                m += 12
        else:
            fix_value(buf, entry + size, a, b)


def swap_pool_strings(buf, pool, i, j):
    header_size, = struct.unpack_from('<H', buf, pool + 2)
    oi, oj = pool + header_size + 4 * i, pool + header_size + 4 * j
    vi, vj = struct.unpack_from('<I', buf, oi)[0], struct.unpack_from('<I', buf, oj)[0]
    struct.pack_into('<I', buf, oi, vj)
    struct.pack_into('<I', buf, oj, vi)


def fix_arsc(data, a, b):
    buf = bytearray(data)
    header_size, = struct.unpack_from('<H', buf, 2)
    pos = header_size
    while pos < len(buf):
        ctype, chead, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200 and struct.unpack_from('<I', buf, pos + 8)[0] == 0x7f:
            type_strings, = struct.unpack_from('<I', buf, pos + 268)
            swap_pool_strings(buf, pos + type_strings, a - 1, b - 1)
            sub = pos + chead
            while sub < pos + csize:
                stype, shead, ssize = struct.unpack_from('<HHI', buf, sub)
                if stype in (0x0201, 0x0202):
                    if buf[sub + 8] == a:
                        buf[sub + 8] = b
                    elif buf[sub + 8] == b:
                        buf[sub + 8] = a
                if stype == 0x0201:
                    fix_type_chunk(buf, sub, a, b)
                sub += ssize
        pos += csize
    return bytes(buf)


def fix_xml(data, a, b):
    buf = bytearray(data)
    if len(buf) < 8 or struct.unpack_from('<H', buf, 0)[0] != 0x0003:
        return data
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, chead, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0180:
            for off in range(pos + chead, pos + csize, 4):
                fix_u32(buf, off, a, b)
        elif ctype == 0x0102:
            ext = pos + chead
            attr_start, attr_size, attr_count = struct.unpack_from('<HHH', buf, ext + 8)
            for k in range(attr_count):
                fix_value(buf, ext + attr_start + k * attr_size + 12, a, b)
        pos += csize
    return bytes(buf)


def main(apk, r_java, ta, tb):
    a, b = int(ta, 16), int(tb, 16)
    with zipfile.ZipFile(apk) as zin:
        items = [(info, zin.read(info.filename)) for info in zin.infolist()]
    with zipfile.ZipFile(apk, 'w') as zout:
        for info, data in items:
            if info.filename == 'resources.arsc':
                data = fix_arsc(data, a, b)
            elif info.filename.endswith('.xml'):
                data = fix_xml(data, a, b)
            zout.writestr(info, data)
    with open(r_java) as f:
        text = f.read()
    text = re.sub(r'0x7f([0-9a-f]{2})([0-9a-f]{4})',
                  lambda m: '0x%08x' % remap(int(m.group(0), 16), a, b), text)
    with open(r_java, 'w') as f:
        f.write(text)


if __name__ == '__main__':
    main(*sys.argv[1:])
