/*
 * Holds a Direct3D vertex and pixel shader pair, plus CPU-side copies of their float constant
 * registers, and pushes those copies to the device. Construction loads shader bytecode through the
 * renderer and registers the object with it. loadShaders or ensureLoaded then creates the device
 * shaders and sizes the two constant banks from the registry's parameter layout. The setters write
 * into bank 0 (vertex) or bank 1 (pixel), four floats per register, and mark that bank dirty;
 * uploadConstants later copies each dirty bank into the renderer's native scratch memory and sends
 * it starting at register 0. The banks are null until a load succeeds, so constant setters must
 * run after it, and the release methods zero each handle after freeing it.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

/**
 * Implements the InterfaceGate overrides; many overrides here have identical bodies under
 * different names, so a change to one behaviour usually has to be repeated in each copy.
 */
public final class ShaderGate extends InterfaceGate {
    /**
     * Set by a successful loadShaders or ensureLoaded; while true, both methods return at once
     * without creating shaders again.
     */
    boolean loaded;
    /**
     * Native device handle for the vertex shader; 0 means none was created or it has been
     * released, which is what every release path tests before freeing it.
     */
    long vertexShader;
    /**
     * Native device handle for the pixel shader, with the same 0-means-absent rule as the vertex
     * handle.
     */
    long pixelShader;
    /**
     * Two banks indexed 0 for vertex and 1 for pixel, each holding four floats per constant
     * register; both stay null until a load sizes them.
     */
    float[][] constants;
    /**
     * One flag per bank, set by any write into that bank and cleared by an upload, so unchanged
     * banks are not sent again.
     */
    boolean[] dirty;
    D3DRenderer context;
    ShaderRegistry registry;
    /**
     * Bytecode read in the constructor; when null, no vertex shader is created at load time and
     * the handle stays 0.
     */
    byte[] vertexShaderCode;
    byte[] pixelShaderCode;

    /**
     * Bank numbers; the methods below use the literals 0 and 1 directly in their place.
     */
    static final int   VERTEX_INDEX = 0;
    static final int   PIXEL_INDEX = 1;

    /**
     * One buffer shared by every instance: matrix conversions fill it and the result is copied
     * into a bank straight away, before the next conversion overwrites it.
     */
    static float[] scratch = new float[16];

    ShaderGate(D3DRenderer context, ProgressSetter config) {
        // Each bank array is left null here; it only gets a size once the parameter layout is read
        // at load time.
        this.loaded = false;
        this.constants = new float[2][];
        this.dirty = new boolean[2];
        this.name = config.name;
        // Each shader stage is optional: a missing name leaves its code null, so that stage is
        // skipped when the device shaders are created.
        if (config.vertexShaderName != null) {
            this.vertexShaderName = config.vertexShaderName;
            this.vertexShaderCode = context.loadShaderCode(this.vertexShaderName);
        }
        if (config.pixelShaderName != null) {
            this.pixelShaderName = config.pixelShaderName;
            this.pixelShaderCode = context.loadShaderCode(this.pixelShaderName);
        }
        // Registration happens while the object is still being built, before the three-argument
        // constructor has stored context and registry.
        context.registerShader(this);
    }

    /**
     * Runs the base construction (code loading and registration) first, then stores the renderer
     * and registry that loading, texture binding and release later read through the fields.
     */
    ShaderGate(D3DRenderer context, ShaderRegistry registry, ProgressSetter config) {
        this(context, config);
        this.context = context;
        this.registry = registry;
    }

    @Override
    void setFloatsBoth(ShaderParameter param, float[] values, int count) {
        // A parameter can live in either stage, both or neither; a negative index means it has no
        // register in that stage, and that stage is skipped.
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        // The type check runs before any write, so a mismatched parameter throws without changing
        // either bank.
        if (param.getValueType(1597198922) != ValueType.ARRAY) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            // Count is in floats, not registers; for example count 8 at vertex index 3 fills
            // floats 12 to 19, which are registers 3 and 4.
            this.writeVertexConstants(vi, values, count);
        }
        if (pi >= 0) {
            this.writePixelConstants(pi, values, count);
        }
    }

    @Override
    void setFloatsBothAlt(ShaderParameter param, float[] values, int count) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(1197034039) != ValueType.ARRAY) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.writeVertexConstants(vi, values, count);
        }
        if (pi >= 0) {
            this.writePixelConstants(pi, values, count);
        }
    }

    @Override
    void setMatrix4(ShaderParameter param, Matrix4 matrix) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(1929696780) != ValueType.MATRIX_4X4) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            // The conversion runs again for the pixel write below rather than reusing this result,
            // so each copy reads freshly filled scratch contents.
            this.writeVertexConstants(vi, matrix.transposeInto(scratch), 16);
        }
        if (pi >= 0) {
            this.writePixelConstants(pi, matrix.transposeInto(scratch), 16);
        }
    }

    @Override
    void setMatrix4Alt(ShaderParameter param, Matrix4 matrix) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(1700199669) != ValueType.MATRIX_4X4) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.writeVertexConstants(vi, matrix.transposeInto(scratch), 16);
        }
        if (pi >= 0) {
            this.writePixelConstants(pi, matrix.transposeInto(scratch), 16);
        }
    }

    @Override
    void setMatrix4Alt2(ShaderParameter param, Matrix4 matrix) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(2069498896) != ValueType.MATRIX_4X4) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.writeVertexConstants(vi, matrix.transposeInto(scratch), 16);
        }
        if (pi >= 0) {
            this.writePixelConstants(pi, matrix.transposeInto(scratch), 16);
        }
    }

    @Override
    void setVec3(ShaderParameter param, float x, float y, float z) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(2081130996) != ValueType.FLOAT3) {
            throw new ParameterTypeException(param, "");
        }
        // A direct element write with no bounds check of its own, so an index outside the size
        // computed at load time throws ArrayIndexOutOfBoundsException.
        if (vi >= 0) {
            this.constants[0][vi * 4 + 0] = x;
            this.constants[0][vi * 4 + 1] = y;
            this.constants[0][vi * 4 + 2] = z;
            this.dirty[0] = true;
        }
        if (pi >= 0) {
            this.constants[1][pi * 4 + 0] = x;
            this.constants[1][pi * 4 + 1] = y;
            this.constants[1][pi * 4 + 2] = z;
            this.dirty[1] = true;
        }
    }

    @Override
    void setVec3Alt(ShaderParameter param, float x, float y, float z) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(1514753098) != ValueType.FLOAT3) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.constants[0][vi * 4 + 0] = x;
            this.constants[0][vi * 4 + 1] = y;
            this.constants[0][vi * 4 + 2] = z;
            this.dirty[0] = true;
        }
        if (pi >= 0) {
            this.constants[1][pi * 4 + 0] = x;
            this.constants[1][pi * 4 + 1] = y;
            this.constants[1][pi * 4 + 2] = z;
            this.dirty[1] = true;
        }
    }

    @Override
    void setVec4Both(ShaderParameter param, float x, float y, float z, float w) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(1682744499) != ValueType.FLOAT4) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.constants[0][vi * 4 + 0] = x;
            this.constants[0][vi * 4 + 1] = y;
            this.constants[0][vi * 4 + 2] = z;
            this.constants[0][vi * 4 + 3] = w;
            this.dirty[0] = true;
        }
        if (pi >= 0) {
            this.constants[1][pi * 4 + 0] = x;
            this.constants[1][pi * 4 + 1] = y;
            this.constants[1][pi * 4 + 2] = z;
            this.constants[1][pi * 4 + 3] = w;
            this.dirty[1] = true;
        }
    }

    @Override
    void setVec2(ShaderParameter param, float x, float y) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(1483999253) != ValueType.FLOAT2) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.constants[0][vi * 4 + 0] = x;
            this.constants[0][vi * 4 + 1] = y;
            this.dirty[0] = true;
        }
        if (pi >= 0) {
            this.constants[1][pi * 4 + 0] = x;
            this.constants[1][pi * 4 + 1] = y;
            this.dirty[1] = true;
        }
    }

    @Override
    void setVec2Both(ShaderParameter param, float x, float y) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(1169752208) != ValueType.FLOAT2) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.constants[0][vi * 4 + 0] = x;
            this.constants[0][vi * 4 + 1] = y;
            this.dirty[0] = true;
        }
        if (pi >= 0) {
            this.constants[1][pi * 4 + 0] = x;
            this.constants[1][pi * 4 + 1] = y;
            this.dirty[1] = true;
        }
    }

    @Override
    void setScalarX(ShaderParameter param, float value) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        // The exception is thrown only when the type is neither FLOAT nor INT.
        if (param.getValueType(1867663623) != ValueType.FLOAT &&
                param.getValueType(2094514862) != ValueType.INT) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.constants[0][vi * 4] = value;
            this.dirty[0] = true;
        }
        if (pi >= 0) {
            this.constants[1][pi * 4] = value;
            this.dirty[1] = true;
        }
    }

    @Override
    void setScalarXAlt(ShaderParameter param, float value) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(1243541615) != ValueType.FLOAT &&
                param.getValueType(1256944062) != ValueType.INT) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.constants[0][vi * 4] = value;
            this.dirty[0] = true;
        }
        if (pi >= 0) {
            this.constants[1][pi * 4] = value;
            this.dirty[1] = true;
        }
    }

    @Override
    void setScalarXAlt2(ShaderParameter param, float value) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(1350879616) != ValueType.FLOAT &&
                param.getValueType(1309565864) != ValueType.INT) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.constants[0][vi * 4] = value;
            this.dirty[0] = true;
        }
        if (pi >= 0) {
            this.constants[1][pi * 4] = value;
            this.dirty[1] = true;
        }
    }

    @Override
    void setMatrix2(ShaderParameter param, Matrix4 matrix) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(1366479726) != ValueType.MATRIX_2X4) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.writeVertexConstants(vi, matrix.getTwoRows(scratch), 8);
        }
        if (pi >= 0) {
            this.writePixelConstants(pi, matrix.getTwoRows(scratch), 8);
        }
    }

    @Override
    void setMatrix2Alt3(ShaderParameter param, Matrix4 matrix) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(1048763689) != ValueType.MATRIX_2X4) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.writeVertexConstants(vi, matrix.getTwoRows(scratch), 8);
        }
        if (pi >= 0) {
            this.writePixelConstants(pi, matrix.getTwoRows(scratch), 8);
        }
    }

    @Override
    void setMatrix2Alt(ShaderParameter param, Matrix4 matrix) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(1815398961) != ValueType.MATRIX_2X4) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.writeVertexConstants(vi, matrix.getTwoRows(scratch), 8);
        }
        if (pi >= 0) {
            this.writePixelConstants(pi, matrix.getTwoRows(scratch), 8);
        }
    }

    @Override
    void setMatrix2Alt2(ShaderParameter param, Matrix4 matrix) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(1338893110) != ValueType.MATRIX_2X4) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.writeVertexConstants(vi, matrix.getTwoRows(scratch), 8);
        }
        if (pi >= 0) {
            this.writePixelConstants(pi, matrix.getTwoRows(scratch), 8);
        }
    }

    @Override
    void setVec3Alt2(ShaderParameter param, float x, float y, float z) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(1834695687) != ValueType.FLOAT3) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.constants[0][vi * 4 + 0] = x;
            this.constants[0][vi * 4 + 1] = y;
            this.constants[0][vi * 4 + 2] = z;
            this.dirty[0] = true;
        }
        if (pi >= 0) {
            this.constants[1][pi * 4 + 0] = x;
            this.constants[1][pi * 4 + 1] = y;
            this.constants[1][pi * 4 + 2] = z;
            this.dirty[1] = true;
        }
    }

    @Override
    void setVec3Alt3(ShaderParameter param, float x, float y, float z) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(1648018561) != ValueType.FLOAT3) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.constants[0][vi * 4 + 0] = x;
            this.constants[0][vi * 4 + 1] = y;
            this.constants[0][vi * 4 + 2] = z;
            this.dirty[0] = true;
        }
        if (pi >= 0) {
            this.constants[1][pi * 4 + 0] = x;
            this.constants[1][pi * 4 + 1] = y;
            this.constants[1][pi * 4 + 2] = z;
            this.dirty[1] = true;
        }
    }

    @Override
    void setVec4Alt(ShaderParameter param, float x, float y, float z, float w) {
        final int vi = ((ShaderParameterImpl)param).getVertexIndex();
        final int pi = ((ShaderParameterImpl)param).getPixelIndex();
        if (param.getValueType(1589218962) != ValueType.FLOAT4) {
            throw new ParameterTypeException(param, "");
        }
        if (vi >= 0) {
            this.constants[0][vi * 4 + 0] = x;
            this.constants[0][vi * 4 + 1] = y;
            this.constants[0][vi * 4 + 2] = z;
            this.constants[0][vi * 4 + 3] = w;
            this.dirty[0] = true;
        }
        if (pi >= 0) {
            this.constants[1][pi * 4 + 0] = x;
            this.constants[1][pi * 4 + 1] = y;
            this.constants[1][pi * 4 + 2] = z;
            this.constants[1][pi * 4 + 3] = w;
            this.dirty[1] = true;
        }
    }

    // regSpec: high 16 bits select the constant bank (0 vertex, 1 pixel), low 16 bits the register
    @Override
    void loadMatrix4(int regSpec, Matrix4 matrix) {
        // Worked example: regSpec 0x10003 gives space 1 (pixel) and offset 12, so the 16 floats
        // land in bank 1 at indices 12 to 27, registers 3 to 6.
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        // No type check is done here; the caller's regSpec alone picks the bank and register, and
        // a space other than 0 or 1 throws ArrayIndexOutOfBoundsException on the bank lookup.
        System.arraycopy(matrix.transposeInto(scratch), 0, this.constants[space], offset, 16);
        this.dirty[space] = true;
    }

    @Override
    void loadMatrix4Alt(int regSpec, Matrix4 matrix) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        System.arraycopy(matrix.transposeInto(scratch), 0, this.constants[space], offset, 16);
        this.dirty[space] = true;
    }

    @Override
    void loadMatrix4Alt2(int regSpec, Matrix4 matrix) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        System.arraycopy(matrix.transposeInto(scratch), 0, this.constants[space], offset, 16);
        this.dirty[space] = true;
    }

    @Override
    void loadMatrix4Alt3(int regSpec, Matrix4 matrix) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        System.arraycopy(matrix.transposeInto(scratch), 0, this.constants[space], offset, 16);
        this.dirty[space] = true;
    }

    @Override
    void loadMatrix4Alt4(int regSpec, Matrix4 matrix) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        System.arraycopy(matrix.transposeInto(scratch), 0, this.constants[space], offset, 16);
        this.dirty[space] = true;
    }

    @Override
    void loadMatrix3x4(int regSpec, Matrix4 matrix) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        System.arraycopy(matrix.transposeInto(scratch), 0, this.constants[space], offset, 12);
        this.dirty[space] = true;
    }

    @Override
    void loadMatrix3x4Alt(int regSpec, Matrix4 matrix) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        System.arraycopy(matrix.transposeInto(scratch), 0, this.constants[space], offset, 12);
        this.dirty[space] = true;
    }

    @Override
    void loadMatrix3x4Alt2(int regSpec, Matrix4 matrix) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        System.arraycopy(matrix.transposeInto(scratch), 0, this.constants[space], offset, 12);
        this.dirty[space] = true;
    }

    @Override
    void loadMatrix2x4(int regSpec, Matrix4 matrix) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        System.arraycopy(matrix.getTwoRows(scratch), 0, this.constants[space], offset, 8);
        this.dirty[space] = true;
    }

    @Override
    void loadMatrix2x4Alt(int regSpec, Matrix4 matrix) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        System.arraycopy(matrix.getTwoRows(scratch), 0, this.constants[space], offset, 8);
        this.dirty[space] = true;
    }

    @Override
    void loadMatrix2x4Alt2(int regSpec, Matrix4 matrix) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        System.arraycopy(matrix.getTwoRows(scratch), 0, this.constants[space], offset, 8);
        this.dirty[space] = true;
    }

    @Override
    void loadMatrix3x4Alt3(int regSpec, Matrix4 matrix) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        System.arraycopy(matrix.transposeInto(scratch), 0, this.constants[space], offset, 12);
        this.dirty[space] = true;
    }

    @Override
    void loadMatrix3x4Alt4(int regSpec, Matrix4 matrix) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        System.arraycopy(matrix.transposeInto(scratch), 0, this.constants[space], offset, 12);
        this.dirty[space] = true;
    }

    @Override
    void setVec4AtAlt(int regSpec, float x, float y, float z, float w) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        this.constants[space][offset] = x;
        this.constants[space][offset + 1] = y;
        this.constants[space][offset + 2] = z;
        this.constants[space][offset + 3] = w;
        this.dirty[space] = true;
    }

    @Override
    void writeFloatsAt(int regSpec, float[] values, int count) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        System.arraycopy(values, 0, this.constants[space], offset, count);
        this.dirty[space] = true;
    }

    @Override
    void writeFloatsAtAlt(int regSpec, float[] values, int count) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        System.arraycopy(values, 0, this.constants[space], offset, count);
        this.dirty[space] = true;
    }

    @Override
    void setVec4AtAlt2(int regSpec, float x, float y, float z, float w) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        this.constants[space][offset] = x;
        this.constants[space][offset + 1] = y;
        this.constants[space][offset + 2] = z;
        this.constants[space][offset + 3] = w;
        this.dirty[space] = true;
    }

    @Override
    void setVec4At(int regSpec, float x, float y, float z, float w) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        this.constants[space][offset] = x;
        this.constants[space][offset + 1] = y;
        this.constants[space][offset + 2] = z;
        this.constants[space][offset + 3] = w;
        this.dirty[space] = true;
    }

    @Override
    void setVec3At(int regSpec, float x, float y, float z) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        this.constants[space][offset] = x;
        this.constants[space][offset + 1] = y;
        this.constants[space][offset + 2] = z;
        this.dirty[space] = true;
    }

    @Override
    void setVec3AtAlt(int regSpec, float x, float y, float z) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        this.constants[space][offset] = x;
        this.constants[space][offset + 1] = y;
        this.constants[space][offset + 2] = z;
        this.dirty[space] = true;
    }

    @Override
    void setVec3AtAlt2(int regSpec, float x, float y, float z) {
        final int space = regSpec >> 16;
        final int offset = (regSpec & 0xFFFF) * 4;
        this.constants[space][offset] = x;
        this.constants[space][offset + 1] = y;
        this.constants[space][offset + 2] = z;
        this.dirty[space] = true;
    }

    /**
     * Shared by the parameter-based setters: converts a register index to a float offset (index
     * times 4) in bank 0 and marks the vertex bank dirty.
     */
    final void writeVertexConstants(int regIndex, float[] values, int count) {
        ArrayCopier.copyFloats(values, 0, this.constants[0], regIndex * 4, count);
        this.dirty[0] = true;
    }

    /**
     * Pixel-bank counterpart of writeVertexConstants, writing into bank 1 and flagging it for
     * upload.
     */
    final void writePixelConstants(int regIndex, float[] values, int count) {
        ArrayCopier.copyFloats(values, 0, this.constants[1], regIndex * 4, count);
        this.dirty[1] = true;
    }

    @Override
    void bindTexture(ShaderParameter param, int stage, Texture texture) {
        this.context.setTextureStage(stage);
        this.context.setTexture(texture);
    }

    @Override
    void bindTextureAlt(ShaderParameter param, int stage, Texture texture) {
        this.context.setTextureStage(stage);
        this.context.setTexture(texture);
    }

    @Override
    void bindTextureAlt2(ShaderParameter param, int stage, Texture texture) {
        this.context.setTextureStage(stage);
        this.context.setTexture(texture);
    }

    @Override
    void bindTextureAlt3(ShaderParameter param, int stage, Texture texture) {
        this.context.setTextureStage(stage);
        this.context.setTexture(texture);
    }

    @Override
    void bindTextureStage(int regIndex, int stage, Texture texture) {
        this.context.setTextureStage(stage);
        this.context.setTexture(texture);
    }

    @Override
    void bindTextureStageAlt(int regIndex, int stage, Texture texture) {
        this.context.setTextureStage(stage);
        this.context.setTexture(texture);
    }

    @Override
    public void finalize() {
        this.releaseShaders();
    }

    /**
     * Delegates to releaseShaders.
     */
    void freeShaders() {
        this.releaseShaders();
    }

    /**
     * Frees each nonzero handle through the renderer and zeroes it at once, so a second call, or a
     * later finalize, finds 0 and frees nothing again.
     */
    void releaseShaders() {
        if (this.vertexShader != 0L) {
            this.context.releaseHandle(this.vertexShader);
            this.vertexShader = 0L;
        }
        if (this.pixelShader != 0L) {
            this.context.releaseHandle(this.pixelShader);
            this.pixelShader = 0L;
        }
    }

    /**
     * Delegates to releaseShaders.
     */
    void disposeShaders() {
        this.releaseShaders();
    }

    /**
     * Delegates to releaseShaders.
     */
    void releaseShadersNow() {
        this.releaseShaders();
    }

    /**
     * Same steps as releaseShaders, written out inline.
     */
    void clearShaderHandles() {
        if (this.vertexShader != 0L) {
            this.context.releaseHandle(this.vertexShader);
            this.vertexShader = 0L;
        }
        if (this.pixelShader != 0L) {
            this.context.releaseHandle(this.pixelShader);
            this.pixelShader = 0L;
        }
    }

    @Override
    public boolean loadShaders() {
        // A repeat call after success does nothing, so the banks are not reallocated and values
        // already written are kept.
        if (this.loaded) return true;

        this.vertexShader = (this.vertexShaderCode == null) ? 0L :
                IDirect3DDevice.CreateVertexShader(this.context.devicePointer, this.vertexShaderCode);
        this.pixelShader  = (this.pixelShaderCode  == null) ? 0L :
                IDirect3DDevice.CreatePixelShader(this.context.devicePointer, this.pixelShaderCode);

        // When neither shader could be created, loaded stays false and the banks stay null, so a
        // later call tries again from the start.
        if (this.vertexShader == 0L && this.pixelShader == 0L) {
            return false;
        }

        // Finds this object's position in the registry by identity; if it is absent the index
        // stays -1 and that value is still passed to every parameter.
        int shaderIndex = -1;
        for (int i = 0; i < this.registry.getShaderCount(-2038185566); ++i) {
            if (this.registry.getShader(i, 1198585304) == this) {
                shaderIndex = i;
                break;
            }
        }

        int vertexCount = this.registry.getVertexParameterCount(128072514);
        int pixelCount  = this.registry.getPixelParameterCount(-8841157);

        // Vertex parameters are given the index first, then pixel parameters, before the sizing
        // pass below reads their slots.
        for (int i = 0; i < vertexCount; ++i) {
            ShaderParameter param = this.registry.getVertexParameter(i, 1771890165);
            param.assignIndex(shaderIndex);
        }
        for (int i = 0; i < pixelCount; ++i) {
            ShaderParameter param = this.registry.getPixelParameter(i, 136685430);
            param.assignIndex(shaderIndex);
        }

        int maxVs = 0;
        int maxPs = 0;
        // Selects which entry of each parameter's vertexSlots and pixelSlots arrays belongs to
        // this shader.
        final int slot = this.registry.indexOf(this, (byte) -9);

        // A single loop walks vertex parameters and then pixel parameters, using i - vertexCount
        // to index the pixel list.
        for (int i = 0; i < vertexCount + pixelCount; ++i) {
            ShaderParameterImpl p = (ShaderParameterImpl) ((i < vertexCount) ?
                    this.registry.getVertexParameter(i, 334225111) :
                    this.registry.getPixelParameter(i - vertexCount, 900405736));

            ValueType vtype = p.getValueType(2064880543);
            int numRegs = 1;
            // For arrays, the element type decides the register width and the element count
            // multiplies it; a non-array counts as one element.
            if (vtype == ValueType.ARRAY) {
                vtype = p.getElementType(-519341833);
                numRegs = p.getElementCount(1463949397);
            }

            // registers used per element, by value type
            switch (vtype.id * 440387449) {
                case  0:
                case 45:
                case 71:
                case 91:
                case 115: numRegs *= 1; break;
                case  3:
                case 33:
                case 55:
                case 110: numRegs *= 2; break;
                case 13:
                case 48:
                case 109:
                case 111: numRegs *= 4; break;
                case 60:
                case 67:
                case 104:
                case 117: numRegs *= 3; break;
                default:  numRegs *= 0;
            }

            // Tracks the highest register end; for example a parameter at vertex slot 5 needing 12
            // registers gives maxVs 17, so bank 0 gets 68 floats.
            if (p.vertexSlots[slot] >= 0 && maxVs < p.vertexSlots[slot] + numRegs) {
                maxVs = p.vertexSlots[slot] + numRegs;
            }
            // A negative slot means the parameter has no register in that stage and is left out of
            // that bank's size.
            if (p.pixelSlots[slot] >= 0 && maxPs < p.pixelSlots[slot] + numRegs) {
                maxPs = p.pixelSlots[slot] + numRegs;
            }
        }

        // Fresh arrays are zero-filled and replace any earlier banks, so nothing written before a
        // successful load survives it.
        this.constants[0] = new float[maxVs * 4];
        this.constants[1] = new float[maxPs * 4];
        this.loaded = true;
        return true;
    }

    @Override
    public boolean ensureLoaded() {
        // Returns at once once loaded, keeping the existing banks and their values.
        if (this.loaded) return true;

        this.vertexShader = (this.vertexShaderCode == null) ? 0L :
                IDirect3DDevice.CreateVertexShader(this.context.devicePointer, this.vertexShaderCode);
        this.pixelShader  = (this.pixelShaderCode  == null) ? 0L :
                IDirect3DDevice.CreatePixelShader(this.context.devicePointer, this.pixelShaderCode);

        // If neither shader could be created, the object stays unloaded and a later call retries.
        if (this.vertexShader == 0L && this.pixelShader == 0L) {
            return false;
        }

        // Identity search for this object in the registry; -1 is kept when it is not found.
        int shaderIndex = -1;
        for (int i = 0; i < this.registry.getShaderCount(-1763917049); ++i) {
            if (this.registry.getShader(i, 1730379744) == this) {
                shaderIndex = i;
                break;
            }
        }

        int vertexCount = this.registry.getVertexParameterCount(-89923389);
        int pixelCount  = this.registry.getPixelParameterCount(-976998051);

        // Each registry parameter receives this shader's index, vertex list first and then pixel
        // list.
        for (int i = 0; i < vertexCount; ++i) {
            ShaderParameter param = this.registry.getVertexParameter(i, -2012392120);
            param.assignIndex(shaderIndex);
        }
        for (int i = 0; i < pixelCount; ++i) {
            ShaderParameter param = this.registry.getPixelParameter(i, -558586232);
            param.assignIndex(shaderIndex);
        }

        int maxVs = 0;
        int maxPs = 0;
        // The slot chosen here selects the per-shader entry in every parameter's slot arrays.
        final int slot = this.registry.indexOf(this, (byte) 32);

        for (int i = 0; i < vertexCount + pixelCount; ++i) {
            ShaderParameterImpl p = (ShaderParameterImpl) ((i < vertexCount) ?
                    this.registry.getVertexParameter(i, 1809578423) :
                    this.registry.getPixelParameter(i - vertexCount, 336632813));

            ValueType vtype = p.getValueType(993970912);
            // Non-array parameters count as one element; arrays take their element type and count.
            int numRegs = 1;
            if (vtype == ValueType.ARRAY) {
                vtype = p.getElementType(-519341833);
                numRegs = p.getElementCount(2017102625);
            }

            // Same grouping as in loadShaders: the product picks a multiplier of 1, 2, 4 or 3, and
            // unmatched products add no registers.
            switch (vtype.id * 440387449) {
                case  0:
                case 45:
                case 71:
                case 91:
                case 115: numRegs *= 1; break;
                case  3:
                case 33:
                case 55:
                case 110: numRegs *= 2; break;
                case 13:
                case 48:
                case 109:
                case 111: numRegs *= 4; break;
                case 60:
                case 67:
                case 104:
                case 117: numRegs *= 3; break;
                default:  numRegs *= 0;
            }

            // The bank size becomes the largest slot plus register count among the parameters that
            // use that stage.
            if (p.vertexSlots[slot] >= 0 && maxVs < p.vertexSlots[slot] + numRegs) {
                maxVs = p.vertexSlots[slot] + numRegs;
            }
            if (p.pixelSlots[slot] >= 0 && maxPs < p.pixelSlots[slot] + numRegs) {
                maxPs = p.pixelSlots[slot] + numRegs;
            }
        }

        // Sizes are in registers, four floats each; a stage no parameter uses gets a zero-length
        // bank.
        this.constants[0] = new float[maxVs * 4];
        this.constants[1] = new float[maxPs * 4];
        this.loaded = true;
        return true;
    }

    /**
     * Copies each dirty bank float by float into the renderer's native scratch memory, 4 bytes
     * apart, then sends it starting at register 0 with a register count of length / 4; for example
     * 68 floats become 17 registers.
     */
    void uploadConstants() {
        if (this.dirty[0]) {
            for (int i = 0; i < this.constants[0].length; ++i) {
                this.context.unsafe.putFloat(this.context.scratchAddress + i * 4, this.constants[0][i]);
            }
            IDirect3DDevice.SetVertexShaderConstantF(this.context.devicePointer, 0,
                    this.context.scratchAddress, this.constants[0].length / 4);
            // The flag is cleared only after the device call, so a bank with no new writes is not
            // sent on the next upload.
            this.dirty[0] = false;
        }
        // The pixel bank reuses the same scratch address, so it is written only after the vertex
        // data has already been handed to the device.
        if (this.dirty[1]) {
            for (int i = 0; i < this.constants[1].length; ++i) {
                this.context.unsafe.putFloat(this.context.scratchAddress + i * 4, this.constants[1][i]);
            }
            IDirect3DDevice.SetPixelShaderConstantF(this.context.devicePointer, 0,
                    this.context.scratchAddress, this.constants[1].length / 4);
            this.dirty[1] = false;
        }
    }

    /**
     * Same body as uploadConstants.
     */
    void uploadConstantsAlt() {
        if (this.dirty[0]) {
            for (int i = 0; i < this.constants[0].length; ++i) {
                this.context.unsafe.putFloat(this.context.scratchAddress + i * 4, this.constants[0][i]);
            }
            IDirect3DDevice.SetVertexShaderConstantF(this.context.devicePointer, 0,
                    this.context.scratchAddress, this.constants[0].length / 4);
            this.dirty[0] = false;
        }
        if (this.dirty[1]) {
            for (int i = 0; i < this.constants[1].length; ++i) {
                this.context.unsafe.putFloat(this.context.scratchAddress + i * 4, this.constants[1][i]);
            }
            IDirect3DDevice.SetPixelShaderConstantF(this.context.devicePointer, 0,
                    this.context.scratchAddress, this.constants[1].length / 4);
            this.dirty[1] = false;
        }
    }

    /**
     * Same body as uploadConstants.
     */
    void uploadConstantsAlt2() {
        if (this.dirty[0]) {
            for (int i = 0; i < this.constants[0].length; ++i) {
                this.context.unsafe.putFloat(this.context.scratchAddress + i * 4, this.constants[0][i]);
            }
            IDirect3DDevice.SetVertexShaderConstantF(this.context.devicePointer, 0,
                    this.context.scratchAddress, this.constants[0].length / 4);
            this.dirty[0] = false;
        }
        if (this.dirty[1]) {
            for (int i = 0; i < this.constants[1].length; ++i) {
                this.context.unsafe.putFloat(this.context.scratchAddress + i * 4, this.constants[1][i]);
            }
            IDirect3DDevice.SetPixelShaderConstantF(this.context.devicePointer, 0,
                    this.context.scratchAddress, this.constants[1].length / 4);
            this.dirty[1] = false;
        }
    }

    @Override
    public void dispose() {
        if (this.vertexShader != 0L) {
            IUnknown.Release(this.vertexShader);
            this.vertexShader = 0L;
        }
        if (this.pixelShader != 0L) {
            IUnknown.Release(this.pixelShader);
            this.pixelShader = 0L;
        }
        this.context.unregisterShader(this);
    }

    @Override
    public void release() {
        if (this.vertexShader != 0L) {
            IUnknown.Release(this.vertexShader);
            this.vertexShader = 0L;
        }
        if (this.pixelShader != 0L) {
            IUnknown.Release(this.pixelShader);
            this.pixelShader = 0L;
        }
        this.context.unregisterShader(this);
    }

    @Override
    public void destroy() {
        if (this.vertexShader != 0L) {
            IUnknown.Release(this.vertexShader);
            this.vertexShader = 0L;
        }
        if (this.pixelShader != 0L) {
            IUnknown.Release(this.pixelShader);
            this.pixelShader = 0L;
        }
        this.context.unregisterShader(this);
    }

    @Override
    public void close() {
        if (this.vertexShader != 0L) {
            IUnknown.Release(this.vertexShader);
            this.vertexShader = 0L;
        }
        if (this.pixelShader != 0L) {
            IUnknown.Release(this.pixelShader);
            this.pixelShader = 0L;
        }
        this.context.unregisterShader(this);
    }
}
