package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * Stand-in's reader of the plain data files (*.txt under the data folder, in name order), one
 * directive a line, '#' starting a comment:
 * <ul>
 * <li>{@code archive ID LABEL [compress=gzip|none] [version=N] [copy=ID]} starts an archive.</li>
 * <li>{@code kind KIND group G | split BITS | own} picks the definition kind (Kinds) of the lines
 * that follow and where each goes: file id of group G; group id >> BITS, file id & mask; or group
 * id, file 0.</li>
 * <li>{@code ID field=value ...} one definition of that kind ({@code gname="..."} names its group).</li>
 * <li>sprite, font-glyphs, font-metrics, huffman, screens, area, model, raw: the files of Art.</li>
 * </ul>
 * Values: numbers (decimal or 0x hex), "strings", lists a,b and tuples a:b.
 */
final class Data {
    final Cache cache;
    Cache.Archive archive;
    String kind;
    int placeGroup = -1;
    int splitBits = -1;
    String where = "";

    Data(Cache cache) {
        this.cache = cache;
    }

    void readFolder(Path folder) throws IOException {
        for (Path file : files(folder))
            read(file);
    }

    /** The data files of the folder, in name order. */
    static List<Path> files(Path folder) throws IOException {
        try (Stream<Path> list = Files.list(folder)) {
            return list.filter(p -> p.toString().endsWith(".txt")).sorted().toList();
        }
    }

    /** A line's tokens, split at blanks outside quotes, its comment left out. */
    static List<String> tokens(String line) {
        List<String> tokens = split(stripComment(line).trim(), ' ');
        tokens.removeIf(String::isEmpty);
        return tokens;
    }

    void read(Path file) throws IOException {
        archive = null;
        kind = null;
        int number = 0;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            number++;
            where = file.getFileName() + ":" + number;
            List<String> tokens = tokens(line);
            if (tokens.isEmpty())
                continue;
            try {
                directive(tokens);
            } catch (RuntimeException failed) {
                throw new IllegalArgumentException(where + ": " + failed.getMessage(), failed);
            }
        }
    }

    void directive(List<String> t) {
        String word = t.get(0);
        if (word.equals("archive")) {
            archive = cache.archive(number(t.get(1)));
            for (String[] option : pairs(t, 3)) {
                if (option[0].equals("compress"))
                    archive.gzip = option[1].equals("gzip");
                else if (option[0].equals("version"))
                    archive.version = number(option[1]);
                else if (option[0].equals("copy"))
                    archive.copyOf = number(option[1]);
            }
            return;
        }
        if (archive == null)
            throw new IllegalArgumentException("no archive line before " + word);
        if (word.equals("kind")) {
            kind = t.get(1);
            if (!Kinds.KINDS.containsKey(kind))
                throw new IllegalArgumentException("unknown kind " + kind);
            placeGroup = t.get(2).equals("group") ? number(t.get(3)) : -1;
            splitBits = t.get(2).equals("split") ? number(t.get(3)) : -1;
            return;
        }
        if (Character.isDigit(word.charAt(0)) || word.charAt(0) == '-') {
            if (kind == null)
                throw new IllegalArgumentException("definition before a kind line");
            int id = number(word);
            List<String[]> fields = pairs(t, 1);
            String name = null;
            for (String[] field : fields)
                if (field[0].equals("gname"))
                    name = text(field[1]);
            fields.removeIf(f -> f[0].equals("gname"));
            byte[] data = Kinds.encode(kind, fields);
            if (placeGroup >= 0)
                put(placeGroup, id, data, null);
            else if (splitBits >= 0)
                put(id >>> splitBits, id & (1 << splitBits) - 1, data, null);
            else
                put(id, 0, data, name);
            return;
        }
        Art.directive(this, t);
    }

    void put(int group, int file, byte[] data, String groupName) {
        archive.put(group, file, data);
        if (groupName != null)
            archive.group(group).nameHash = Cache.hash(groupName);
    }

    /** key=value tokens from index start on; a bare word is a key with an empty value. */
    static List<String[]> pairs(List<String> tokens, int start) {
        List<String[]> pairs = new ArrayList<>();
        for (int i = start; i < tokens.size(); i++) {
            String token = tokens.get(i);
            int eq = indexOutsideQuotes(token, '=');
            pairs.add(eq < 0 ? new String[] { token, "" } : new String[] { token.substring(0, eq), token.substring(eq + 1) });
        }
        return pairs;
    }

    static String value(List<String[]> pairs, String key, String fallback) {
        for (String[] pair : pairs)
            if (pair[0].equals(key))
                return pair[1];
        return fallback;
    }

    static String stripComment(String line) {
        int hash = indexOutsideQuotes(line, '#');
        return hash < 0 ? line : line.substring(0, hash);
    }

    static int indexOutsideQuotes(String s, char c) {
        boolean quoted = false;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '"')
                quoted = !quoted;
            else if (ch == '\\' && quoted)
                i++;
            else if (ch == c && !quoted)
                return i;
        }
        return -1;
    }

    /** Splits at separator outside double quotes; the quotes stay in the parts. */
    static List<String> split(String s, char separator) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int at; (at = indexOutsideQuotes(s.substring(start), separator)) >= 0; start += at + 1)
            parts.add(s.substring(start, start + at));
        parts.add(s.substring(start));
        return parts;
    }

    static int number(String s) {
        s = s.trim();
        if (s.startsWith("0x") || s.startsWith("0X"))
            return (int) Long.parseLong(s.substring(2), 16);
        return Integer.parseInt(s);
    }

    /** A quoted string with \" and \\ escapes, or a bare word as it is. */
    static String text(String s) {
        if (!s.startsWith("\""))
            return s;
        if (!s.endsWith("\"") || s.length() < 2)
            throw new IllegalArgumentException("unclosed string " + s);
        return s.substring(1, s.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
    }
}
