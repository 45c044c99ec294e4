/*
 * Art.directive handles each data line whose first word Data does not handle itself. It reads the
 * line's key=value pairs (from the fourth token for raw, from the third otherwise), builds the
 * bytes with Out, and stores them through data.put. Most results go to group ID, file 0, under the
 * quoted name. area goes to group 0, file ID, with no name. terrain and locs are keyed by region x
 * | y << 7, and locs use file 1. raw takes explicit group and file tokens and can also set the
 * file's name hash. An unknown word throws IllegalArgumentException, which Data.read prefixes with
 * the file name and line number.
 */
package standin;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;

/**
 * Stand-in's encoders of the client's non-opcode files: sprites (blank placeholders), font glyph
 * sheets and metrics drawn from a JDK font, meshes, world map areas, the loading-screen list, the
 * chat Huffman table, and raw files of typed values.
 */
final class Art {

    static void directive(Data data, List<String> t) {
        String word = t.get(0);
        List<String[]> p = Data.pairs(t, word.equals("raw") ? 3 : 2);
        String name = Data.value(p, "name", null);
        name = name == null ? null : Data.text(name);
        switch (word) {
        case "sprite": {
            String[] size = Data.value(p, "size", "1x1").split("x");
            int frames = Data.number(Data.value(p, "frames", "1"));
            data.put(Data.number(t.get(1)), 0, sprite(Data.number(size[0]), Data.number(size[1]), frames,
                    Data.number(Data.value(p, "argb", "0"))), name);
            break;
        }
        case "font-glyphs":
            data.put(Data.number(t.get(1)), 0, glyphs(font(p)), name);
            break;
        case "font-metrics":
            data.put(Data.number(t.get(1)), 0, metrics(font(p)), name);
            break;
        case "huffman":
            byte[] lengths = new byte[256];
            java.util.Arrays.fill(lengths, (byte) Data.number(Data.value(p, "bits", "8")));
            data.put(Data.number(t.get(1)), 0, lengths, name);
            break;
        case "screens": {
            List<String> list = Data.split(Data.value(p, "list", ""), ',');
            list.removeIf(String::isEmpty);
            Out out = new Out().u8(Data.number(Data.value(p, "loop", "0"))).u8(list.size());
            for (String screen : list)
                Kinds.write(out, "u16+u16+u16+u16", screen);
            data.put(Data.number(t.get(1)), 0, out.toArray(), name);
            break;
        }
        case "area": {
            Out out = new Out().str(name).str(Data.text(Data.value(p, "tooltip", "\"\"")));
            out.i32(Data.number(Data.value(p, "size", "0"))).i32(Data.number(Data.value(p, "kind", "-1")));
            out.u8(Data.number(Data.value(p, "enabled", "1"))).u8(Data.number(Data.value(p, "level", "0")));
            out.u8(Data.number(Data.value(p, "style", "0")));
            Kinds.write(out, "n8*u8+u16+u16+u16+u16+u16+u16", Data.value(p, "sections", ""));
            data.put(0, Data.number(t.get(1)), out.toArray(), null);
            break;
        }
        case "model": {
            List<String> vertices = Data.split(Data.value(p, "vertices", ""), ',');
            List<String> faces = Data.split(Data.value(p, "faces", ""), ',');
            Out out = new Out().u8(Data.number(Data.value(p, "version", "13")));
            out.u16(vertices.size()).u16(faces.size()).u8(0);
            for (String vertex : vertices)
                Kinds.write(out, "i16+i16+i16+u8", vertex + (Data.split(vertex, ':').size() == 3 ? ":0" : ""));
            for (String face : faces) {
                List<String> f = Data.split(face, ':');
                Kinds.write(out, "u16+u16+u16", f.get(0) + ":" + f.get(1) + ":" + f.get(2));
                out.u8(0).u8(-1).u16(Data.number(f.get(3))).u8(f.size() > 4 ? Data.number(f.get(4)) : 0);
                out.u16(-1).u8(0).u8(0);
            }
            data.put(Data.number(t.get(1)), 0, out.toArray(), name);
            break;
        }
        case "raw": {
            Out out = new Out();
            for (String[] pair : p)
                if (!pair[0].equals("name") && !pair[0].equals("fname"))
                    Kinds.write(out, pair[0], pair[1]);
            int group = Data.number(t.get(1)), file = Data.number(t.get(2));
            data.put(group, file, out.toArray(), name);
            String fileName = Data.value(p, "fname", null);
            if (fileName != null)
                data.archive.group(group).fileNames.put(file, Cache.hash(Data.text(fileName)));
            break;
        }
        case "terrain": {
            int[] area = Data.split(Data.value(p, "area", "0:0:-1:-1"), ':').stream().mapToInt(Data::number).toArray();
            int region = Data.number(t.get(1)) | Data.number(t.get(2)) << 7;
            data.put(region, 0, terrain(Data.number(Data.value(p, "underlay", "1")), Data.number(Data.value(p, "height", "0")),
                    Data.number(Data.value(p, "overlay", "0")), area), null);
            break;
        }
        case "locs": {
            List<String> locs = Data.split(Data.value(p, "list", ""), ',');
            locs.removeIf(String::isEmpty);
            Out out = new Out().u16(locs.size());
            for (String loc : locs) {
                int[] f = Data.split(loc, ':').stream().mapToInt(Data::number).toArray();
                out.u16(f[0]).u8(f[1]).u8(f[2]).u8(f[3]).u8(f[4] << 2 | f[5]);
            }
            data.put(Data.number(t.get(1)) | Data.number(t.get(2)) << 7, 1, out.toArray(), null);
            break;
        }
        case "worldmap": {
            int[] chunk = Data.split(Data.value(p, "chunk", "0:0"), ':').stream().mapToInt(Data::number).toArray();
            int[] area = Data.split(Data.value(p, "area", "0:0:-1:-1"), ':').stream().mapToInt(Data::number).toArray();
            data.put(Data.number(t.get(1)), 0, worldMap(chunk, Data.number(Data.value(p, "underlay", "1")),
                    Data.number(Data.value(p, "overlay", "0")), area), name);
            break;
        }
        case "viewport":
            data.put(Data.number(t.get(1)), 0, viewport(), name);
            break;
        default:
            throw new IllegalArgumentException("unknown directive " + word);
        }
    }

    /**
     * A region's terrain: per plane 64 by 64 tiles, each a flag byte (1 overlay: shape byte and smart
     * id + 1, 4 underlay: smart id + 1, 8 height byte). Plane 0 is flat ground of one underlay, the
     * tiles in area x0:y0:x1:y1 also get the overlay (when not 0); the upper planes are empty.
     */
    static byte[] terrain(int underlay, int height, int overlay, int[] area) {
        Out out = new Out();
        for (int plane = 0; plane < 4; plane++)
            for (int x = 0; x < 64; x++)
                for (int y = 0; y < 64; y++) {
                    boolean over = plane == 0 && overlay != 0 && x >= area[0] && y >= area[1] && x <= area[2] && y <= area[3];
                    if (plane != 0)
                        out.u8(0);
                    else if (over)
                        out.u8(1 | 4 | 8).u8(0).smart(overlay).smart(underlay).u8(height);
                    else
                        out.u8(4 | 8).smart(underlay).u8(height);
                }
        return out.toArray();
    }

    /**
     * A world map area's tiles (MapRegionRenderer.loadRegionStep): the floor and overlay palettes
     * (ids + 1), then one full 64 by 64 chunk, all cells visible, each tile the floor palette entry,
     * or in area x0:y0:x1:y1 the overlay palette entry followed by the floor id byte.
     */
    static byte[] worldMap(int[] chunk, int underlay, int overlay, int[] area) {
        Out out = new Out().u8(1).smart(underlay).u8(1).smart(overlay);
        out.u8(0).u8(chunk[0]).u8(chunk[1]);
        for (int i = 0; i < 8; i++)
            out.u8(255);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 64; y++)
                if (overlay != 0 && x >= area[0] && y >= area[1] && x <= area[2] && y <= area[3])
                    out.u8(2).u8(underlay);
                else
                    out.u8(0);
        return out.toArray();
    }

    /**
     * An interface of one component (ObjectDefinitions, old layout): a container as large as its
     * parent, with the content type 1337 that draws the game scene.
     */
    static byte[] viewport() {
        Out out = new Out().u8(255).u8(0).u16(1337).u16(0).u16(0).u16(0).u16(0).u8(1).u8(1).u8(0).u8(0).u16(65535).u8(0);
        out.u16(0).u16(0).u8(0).u24(0).u8(0).str("").u8(0).str("").u8(0).u8(0).u8(0).str("");
        for (int i = 0; i < 25; i++)
            out.u8(0);
        return out.toArray();
    }

    /** Frame count, then per frame offsets, size and full size as shorts, then the ARGB pixels. */
    static byte[] sprite(int width, int height, int frames, int argb) {
        Out out = new Out().u16(frames);
        for (int f = 0; f < frames; f++) {
            out.u16(0).u16(0).u16(width).u16(height).u16(width).u16(height);
            for (int i = 0; i < width * height; i++)
                out.i32(argb);
        }
        return out.toArray();
    }

    static Font font(List<String[]> p) {
        int style = Data.value(p, "bold", null) != null ? Font.BOLD : Font.PLAIN;
        return new Font(Data.text(Data.value(p, "family", "SansSerif")), style, Data.number(Data.value(p, "size", "12")));
    }

    static FontMetrics awtMetrics(Font font) {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        g.setFont(font);
        FontMetrics metrics = g.getFontMetrics();
        g.dispose();
        return metrics;
    }

    static char glyph(int code) {
        if (code < 32 || code == 127)
            return 0;
        char c = new String(new byte[] { (byte) code }, Out.CP1252).charAt(0);
        return c == '\ufffd' ? 0 : c;
    }

    /** 256 advance bytes, line height (ascent), ascent and descent bytes, no kerning pairs. */
    static byte[] metrics(Font font) {
        FontMetrics m = awtMetrics(font);
        Out out = new Out();
        for (int code = 0; code < 256; code++)
            out.u8(glyph(code) == 0 ? 0 : Math.min(255, m.charWidth(glyph(code))));
        return out.u8(m.getAscent()).u8(m.getAscent()).u8(m.getDescent()).u16(0).toArray();
    }

    /** One frame per byte value: the glyph drawn in white, its coverage in the alpha channel. */
    static byte[] glyphs(Font font) {
        FontMetrics m = awtMetrics(font);
        int height = m.getAscent() + m.getDescent();
        Out out = new Out().u16(256);
        for (int code = 0; code < 256; code++) {
            char c = glyph(code);
            int width = Math.max(1, c == 0 ? 1 : m.charWidth(c));
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setFont(font);
            g.setColor(java.awt.Color.WHITE);
            if (c != 0)
                g.drawString(String.valueOf(c), 0, m.getAscent());
            g.dispose();
            out.u16(0).u16(0).u16(width).u16(height).u16(width).u16(height);
            for (int y = 0; y < height; y++)
                for (int x = 0; x < width; x++)
                    out.i32(image.getRGB(x, y));
        }
        return out.toArray();
    }
}
