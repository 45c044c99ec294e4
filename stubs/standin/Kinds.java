package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in's encoders of the client's opcode formats: per definition kind, the field names a data
 * line uses and the opcode and value layout each field is written with (the client's decoders
 * read them back). A file is its fields' opcodes in the line's order, then opcode 0.
 * <p>
 * Value layouts: flag (opcode only), u8, i8, u16, i16, id16 (-1 as 65535), u24, i32, i64, smart,
 * bigsmart, str, char; tuples join layouts with '+', written in the data as a:b; lists are
 * n8*T / n16*T (a byte or short count first) or n0*T (no count), written as x,y,z.
 */
final class Kinds {
    static final Map<String, Map<String, String[]>> KINDS = new HashMap<>();

    static void kind(String name, String... fields) {
        Map<String, String[]> map = new HashMap<>();
        for (String field : fields) {
            String[] parts = field.split(":");
            map.put(parts[0], new String[] { parts[1], parts[2] });
        }
        KINDS.put(name, map);
    }

    static String[] options(String prefix, int firstOpcode, int count) {
        String[] fields = new String[count];
        for (int i = 0; i < count; i++)
            fields[i] = prefix + (i + 1) + ":" + (firstOpcode + i) + ":str";
        return fields;
    }

    static String[] join(String[]... parts) {
        List<String> all = new ArrayList<>();
        for (String[] part : parts)
            all.addAll(List.of(part));
        return all.toArray(new String[0]);
    }

    static {
        // ClientComponent: a var type of one domain.
        kind("vartype", "type:1:char", "sync:2:u8", "int:3:i32", "string:4:str", "long:5:i64");
        // ClientScriptMap: an enum.
        kind("enum", "keytype:1:char", "valtype:2:char", "sdefault:3:str", "idefault:4:i32",
                "strings:5:n16*i32+str", "ints:6:n16*i32+i32", "skeystrings:7:n16*str+str", "skeyints:8:n16*str+i32");
        kind("cursor", "sprite:1:bigsmart", "hotspot:2:u8+u8");
        // ConfigDefinition: a typed value with an int and a string default.
        kind("paramtype", "type:1:char", "int:2:i32", "disabled:4:flag", "string:5:str");
        // ParamHandler: a struct, its params keyed by param type id (opcode 249: a count, then per
        // param a string flag, the key and the value; written here as two lists, ints then strings).
        kind("struct", "intparams:249:n8*u8+u24+i32", "stringparams:249:n8*u8+u24+str");
        // SceneObjectDef: a spot animation's model and scale.
        kind("spotanim", "model:1:bigsmart", "anim:2:bigsmart", "scalex:4:u16", "scaley:5:u16", "rotation:6:u16");
        // SessionCloser (underlay) and LoginHelper (overlay): floor colours.
        kind("underlay", "colour:1:u24", "texture:2:id16", "texturescale:3:u16", "noocclude:4:flag", "seamed:5:flag");
        kind("overlay", "colour:1:u24", "texture:2:id16", "texturescale:3:u16", "noocclude:5:flag",
                "secondary:7:u24", "noblend:8:flag", "priority:9:u8", "water:12:u24");
        kind("item", join(new String[] { "model:1:bigsmart", "name:2:str", "zoom:4:u16", "yaw:5:u16", "pitch:6:u16",
                "stackable:11:flag", "value:12:i32", "members:16:flag", "weight:18:u16", "male:23:bigsmart",
                "female:25:bigsmart", "recolour:40:n8*u16+u16" }, options("op", 30, 5), options("groundop", 35, 5)));
        kind("npc", join(new String[] { "models:1:n8*bigsmart", "name:2:str", "size:12:u8", "recolour:40:n8*u16+u16",
                "level:95:u16" }, options("op", 30, 5)));
        // LocDefinition: scenery.
        kind("loc", join(new String[] { "models:1:n8*u8+id16", "name:2:str", "sizex:14:u8", "sizey:15:u8", "solid:17:u8",
                "interactive:19:u8", "clip:21:u8", "shadow:22:flag", "animations:24:n8*id16", "mapsprite:60:id16" },
                options("op", 30, 5)));
        // MovementSpeed: an actor's base animation set.
        kind("baseanim", "stand:1:n8*bigsmart", "turnleft:2:bigsmart", "turnright:6:bigsmart", "walkback:10:bigsmart",
                "walk:11:bigsmart", "idle:12:bigsmart", "noshadow:36:flag");
        // ConfigDefinition3 (billboards, variable types): named after the fields the decoder fills.
        kind("configdef3", "shortvalue:1:u16", "values:2:n8*u16", "bytevalue:3:u8", "layer:4:u8", "bigsmartvalue:5:bigsmart");
        // DisplayModeType: a skeleton's bone mask.
        kind("bonemask", "bones:1:n16*u8");
        // Defaults archive files.
        kind("defaults-initial");
        kind("defaults-display", "fixed:7:flag");
        kind("defaults-animation", "enabled:11:flag", "speed:12:i32", "brightness:13:i32");
        kind("defaults-colour", "height:1:i32", "rotation:2:i32", "scale:3:i32", "min:4:u8", "max:5:u8", "start:6:i32",
                "end:7:i32");
        // ObjectDefinition3: opcode 3 (hitmark slot count) must come before 1 (that many x:y offsets).
        kind("defaults-world", "hitslots:3:u8", "hitoffsets:1:n0*i16+i16", "fog:6:u24", "speed:9:u8",
                "chatseconds:11:u8", "barslots:13:u8", "rotationstep:14:u8", "barspacing:15:u8", "priority:21:u8",
                "recolours:7:n0*u16+n16*u16");
        kind("defaults-shape", "flags:1:n8*u8", "mode:3:u8", "weight:4:u8", "values:5:n8*u8", "extras:6:n8*u8");
        kind("defaults-settings");
        kind("defaults-skills", "skills:1:n8*u8+u16+u8+u8");
    }

    /** One definition: its fields in the line's order; "@op:layout" names a raw opcode. */
    static byte[] encode(String kind, List<String[]> fields) {
        Map<String, String[]> schema = KINDS.get(kind);
        if (schema == null)
            throw new IllegalArgumentException("unknown kind " + kind);
        Out out = new Out();
        for (String[] field : fields) {
            String[] spec = field[0].startsWith("@") ? field[0].substring(1).split(":", 2) : schema.get(field[0]);
            if (spec == null)
                throw new IllegalArgumentException(kind + " has no field " + field[0]);
            out.u8(Integer.parseInt(spec[0]));
            write(out, spec[1], field[1]);
        }
        return out.u8(0).toArray();
    }

    static void write(Out out, String layout, String value) {
        if (layout.startsWith("n")) {
            int star = layout.indexOf('*');
            List<String> items = Data.split(value, ',');
            if (value.isEmpty())
                items.clear();
            int countBits = Integer.parseInt(layout.substring(1, star));
            if (countBits == 8)
                out.u8(items.size());
            else if (countBits == 16)
                out.u16(items.size());
            for (String item : items)
                write(out, layout.substring(star + 1), item);
            return;
        }
        if (layout.contains("+")) {
            String[] parts = layout.split("\\+");
            List<String> values = Data.split(value, ':');
            if (values.size() != parts.length)
                throw new IllegalArgumentException("expected " + parts.length + " parts in " + value);
            for (int i = 0; i < parts.length; i++)
                write(out, parts[i], values.get(i));
            return;
        }
        switch (layout) {
        case "flag":
            break;
        case "u8":
        case "i8":
            out.u8(Data.number(value));
            break;
        case "u16":
        case "i16":
        case "id16":
            out.u16(Data.number(value));
            break;
        case "u24":
            out.u24(Data.number(value));
            break;
        case "i32":
            out.i32(Data.number(value));
            break;
        case "i64":
            out.i64(Long.decode(value));
            break;
        case "smart":
            out.smart(Data.number(value));
            break;
        case "bigsmart":
            out.bigSmart(Data.number(value));
            break;
        case "str":
            out.str(Data.text(value));
            break;
        case "char":
            out.raw(Data.text(value).substring(0, 1).getBytes(Out.CP1252));
            break;
        default:
            throw new IllegalArgumentException("unknown layout " + layout);
        }
    }
}
