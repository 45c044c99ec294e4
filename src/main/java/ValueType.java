/**
 * A fixed table of value-type instances, each made once during class initialization with its
 * number scaled into id, plus script handlers that read component or player state. Callers such as
 * ComponentDefinition compare instances with ==, so a newly constructed ValueType with the same
 * number would match none of these constants. Two static blocks run in source order: the first
 * creates every instance except TYPE_62, and the second gives eight of them public aliases. Each
 * script handler pops or pushes one int on a ScriptState stack.
 */
public class ValueType {
	static ValueType TYPE_95;
	static ValueType TYPE_11;
	static ValueType TYPE_28;
	static ValueType TYPE_76;
	static ValueType TYPE_42;
	static ValueType TYPE_6;
	static ValueType TYPE_73;
	static ValueType TYPE_47;
	static ValueType TYPE_4;
	static ValueType TYPE_14;
	static ValueType TYPE_16;
	static ValueType TYPE_43;
	static ValueType TYPE_122;
	static ValueType TYPE_51;
	static ValueType TYPE_67;
	static ValueType TYPE_38;
	static ValueType TYPE_112;
	static ValueType TYPE_44;
	static ValueType TYPE_30;
	static ValueType TYPE_70;
	static ValueType TYPE_21;
	static ValueType TYPE_53;
	static ValueType TYPE_114;
	static ValueType TYPE_98;
	static public ValueType TYPE_71;
	static ValueType TYPE_101;
	static public ValueType TYPE_45;
	static public ValueType TYPE_115;
	static ValueType TYPE_116;
	static ValueType TYPE_55;
	static ValueType TYPE_117;
	static ValueType TYPE_111;
	static ValueType TYPE_90;
	static ValueType TYPE_64;
	static ValueType TYPE_104;
	static ValueType TYPE_13;
	static ValueType TYPE_10;
	static public ValueType TYPE_0;
	static ValueType TYPE_8;
	static ValueType TYPE_109;
	static ValueType TYPE_27;
	static public ValueType TYPE_110;
	static ValueType TYPE_60;
	static public ValueType TYPE_48;
	static ValueType TYPE_36;
	static ValueType TYPE_96;
	static ValueType TYPE_56;
	static ValueType TYPE_107;
	static ValueType TYPE_33;
	static ValueType TYPE_41;
	static ValueType TYPE_7;
	static ValueType TYPE_86;
	static ValueType TYPE_31;
	static ValueType TYPE_120;
	static ValueType TYPE_1;
	static ValueType TYPE_75;
	static ValueType TYPE_57;
	static ValueType TYPE_78;
	static ValueType TYPE_103;
	static ValueType TYPE_39;
	static ValueType TYPE_106;
	static ValueType TYPE_72;
	static ValueType TYPE_88;
	static public ValueType TYPE_59;
	static ValueType TYPE_69;
	static ValueType TYPE_54;
	static ValueType TYPE_87;
	static ValueType TYPE_84;
	static ValueType TYPE_94;
	static ValueType TYPE_23;
	static ValueType TYPE_124;
	static ValueType TYPE_20;
	static ValueType TYPE_40;
	static ValueType TYPE_2;
	static ValueType TYPE_119;
	static ValueType TYPE_65;
	static ValueType TYPE_5;
	static ValueType TYPE_25;
	static ValueType TYPE_89;
	static ValueType TYPE_18;
	static ValueType TYPE_92;
	static ValueType TYPE_121;
	/**
	 * TYPE_62 is created by its field initializer, which runs in textual order before the static
	 * block below.
	 */
	static ValueType TYPE_62 = new ValueType(62);
	static ValueType TYPE_24;
	static ValueType TYPE_105;
	static ValueType TYPE_97;
	static ValueType TYPE_113;
	static public ValueType TYPE_91;
	static ValueType TYPE_17;
	static ValueType TYPE_99;
	static ValueType TYPE_26;
	static ValueType TYPE_74;
	static ValueType TYPE_79;
	static ValueType TYPE_68;
	static ValueType TYPE_50;
	static ValueType TYPE_85;
	static ValueType TYPE_81;
	static ValueType TYPE_61;
	static ValueType TYPE_22;
	static ValueType TYPE_80;
	static ValueType TYPE_32;
	static ValueType TYPE_37;
	static ValueType TYPE_108;
	static ValueType TYPE_52;
	static ValueType TYPE_35;
	static ValueType TYPE_34;
	static ValueType TYPE_63;
	static ValueType TYPE_93;
	static ValueType TYPE_77;
	static ValueType TYPE_12;
	static ValueType TYPE_29;
	static ValueType TYPE_66;
	static ValueType TYPE_123;
	static ValueType TYPE_100;
	static ValueType TYPE_83;
	static ValueType TYPE_58;
	static ValueType TYPE_9;
	static ValueType TYPE_118;
	static ValueType TYPE_15;
	static ValueType TYPE_102;
	static ValueType TYPE_3;
	static ValueType TYPE_82;
	static ValueType TYPE_19;
	static ValueType TYPE_46;
	static ValueType TYPE_49;
	/**
	 * The number is stored multiplied by a constant in the constructor, so this field does not
	 * hold the raw number passed in.
	 */
	public int id;

	static {
		TYPE_11 = new ValueType(11);
		TYPE_59 = new ValueType(59);
		TYPE_42 = new ValueType(42);
		TYPE_41 = new ValueType(41);
		TYPE_6 = new ValueType(6);
		TYPE_73 = new ValueType(73);
		TYPE_47 = new ValueType(47);
		TYPE_51 = new ValueType(51);
		TYPE_14 = new ValueType(14);
		TYPE_17 = new ValueType(17);
		TYPE_4 = new ValueType(4);
		TYPE_78 = new ValueType(78);
		TYPE_72 = new ValueType(72);
		TYPE_43 = new ValueType(43);
		TYPE_38 = new ValueType(38);
		TYPE_112 = new ValueType(112);
		TYPE_44 = new ValueType(44);
		TYPE_30 = new ValueType(30);
		TYPE_70 = new ValueType(70);
		TYPE_35 = new ValueType(35);
		TYPE_53 = new ValueType(53);
		TYPE_114 = new ValueType(114);
		TYPE_98 = new ValueType(98);
		TYPE_71 = new ValueType(71);
		TYPE_91 = new ValueType(91);
		TYPE_45 = new ValueType(45);
		TYPE_115 = new ValueType(115);
		TYPE_116 = new ValueType(116);
		TYPE_55 = new ValueType(55);
		TYPE_117 = new ValueType(117);
		TYPE_111 = new ValueType(111);
		TYPE_21 = new ValueType(21);
		TYPE_3 = new ValueType(3);
		TYPE_104 = new ValueType(104);
		TYPE_13 = new ValueType(13);
		TYPE_90 = new ValueType(90);
		TYPE_33 = new ValueType(33);
		TYPE_67 = new ValueType(67);
		TYPE_109 = new ValueType(109);
		TYPE_27 = new ValueType(27);
		TYPE_110 = new ValueType(110);
		TYPE_60 = new ValueType(60);
		TYPE_48 = new ValueType(48);
		TYPE_36 = new ValueType(36);
		TYPE_32 = new ValueType(32);
		TYPE_56 = new ValueType(56);
		TYPE_19 = new ValueType(19);
		TYPE_94 = new ValueType(94);
		TYPE_15 = new ValueType(15);
		TYPE_7 = new ValueType(7);
		TYPE_99 = new ValueType(99);
		TYPE_31 = new ValueType(31);
		TYPE_120 = new ValueType(120);
		TYPE_1 = new ValueType(1);
		TYPE_64 = new ValueType(64);
		TYPE_86 = new ValueType(86);
		TYPE_10 = new ValueType(10);
		TYPE_103 = new ValueType(103);
		TYPE_39 = new ValueType(39);
		TYPE_106 = new ValueType(106);
		TYPE_63 = new ValueType(63);
		TYPE_87 = new ValueType(87);
		TYPE_9 = new ValueType(9);
		TYPE_69 = new ValueType(69);
		TYPE_54 = new ValueType(54);
		TYPE_57 = new ValueType(57);
		TYPE_84 = new ValueType(84);
		TYPE_18 = new ValueType(18);
		TYPE_23 = new ValueType(23);
		TYPE_0 = new ValueType(0);
		TYPE_20 = new ValueType(20);
		TYPE_40 = new ValueType(40);
		TYPE_2 = new ValueType(2);
		TYPE_119 = new ValueType(119);
		TYPE_65 = new ValueType(65);
		TYPE_5 = new ValueType(5);
		TYPE_25 = new ValueType(25);
		TYPE_113 = new ValueType(113);
		TYPE_76 = new ValueType(76);
		TYPE_92 = new ValueType(92);
		TYPE_121 = new ValueType(121);
		TYPE_28 = new ValueType(28);
		TYPE_122 = new ValueType(122);
		TYPE_105 = new ValueType(105);
		TYPE_97 = new ValueType(97);
		TYPE_89 = new ValueType(89);
		TYPE_88 = new ValueType(88);
		TYPE_8 = new ValueType(8);
		TYPE_85 = new ValueType(85);
		TYPE_26 = new ValueType(26);
		TYPE_74 = new ValueType(74);
		TYPE_79 = new ValueType(79);
		TYPE_68 = new ValueType(68);
		TYPE_50 = new ValueType(50);
		TYPE_81 = new ValueType(81);
		TYPE_80 = new ValueType(80);
		TYPE_61 = new ValueType(61);
		TYPE_22 = new ValueType(22);
		TYPE_107 = new ValueType(107);
		TYPE_75 = new ValueType(75);
		TYPE_95 = new ValueType(95);
		TYPE_108 = new ValueType(108);
		TYPE_52 = new ValueType(52);
		TYPE_93 = new ValueType(93);
		TYPE_34 = new ValueType(34);
		TYPE_24 = new ValueType(24);
		TYPE_101 = new ValueType(101);
		TYPE_77 = new ValueType(77);
		TYPE_12 = new ValueType(12);
		TYPE_29 = new ValueType(29);
		TYPE_124 = new ValueType(124);
		TYPE_123 = new ValueType(123);
		TYPE_100 = new ValueType(100);
		TYPE_83 = new ValueType(83);
		TYPE_58 = new ValueType(58);
		TYPE_16 = new ValueType(16);
		TYPE_118 = new ValueType(118);
		TYPE_66 = new ValueType(66);
		TYPE_102 = new ValueType(102);
		TYPE_96 = new ValueType(96);
		TYPE_82 = new ValueType(82);
		TYPE_37 = new ValueType(37);
		TYPE_46 = new ValueType(46);
		TYPE_49 = new ValueType(49);
	}

	ValueType(int i) {
		this.id = i * -516099383;
	}

	static final void runLookupScriptOp(ScriptState state, int unused) {
		// Pops a component id, whose upper 16 bits pick the script context (id 0x000A0001 uses
		// scriptContexts[10]). The definition, context and state then go to
		// RenderHolder.runScript.
		int componentId = state.intStack[(state.intStackPointer -= 1542421643) * -524809437];
		ObjectDefinitions definition = ScriptOps3.getCachedDefinition(componentId, -1726705684);
		ScriptContext context = ObjectDefinitions.scriptContexts[componentId >> 16];
		RenderHolder.runScript(definition, context, state, (byte)-45);
	}

	/**
	 * Pushes 1 once a renderer has been set up and no redraw is pending (the pair the renderer
	 * setup in CacheResource2 writes last), otherwise 0.
	 */
	static final void pushClientFlag(ScriptState state, int unused) {
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = client.rendererReady && !client.redrawPending ? 1 : 0;
	}

	static final void pushPlayerIdMatch(ScriptState state, byte unused) {
		// The cast requires the state's scene entity to be a PathingEntity, or a
		// ClassCastException is thrown. The handler pushes 1 when the scaled localPlayerId equals
		// the entity's getAnimationBase result, else 0.
		state.intStack[(state.intStackPointer += 1542421643) * -524809437 - 1] = client.localPlayerId * 1544409649 == ((PathingEntity) state.sceneEntity).getAnimationBase((byte) 1) ? 1 : 0;
	}

	/** The shader parameter types among these: the eight public constants, one register each for the scalars and vectors, two and four for the matrices, none for an array. */
	public static ValueType FLOAT;
	public static ValueType FLOAT2;
	public static ValueType FLOAT3;
	public static ValueType FLOAT4;
	public static ValueType INT;
	public static ValueType MATRIX_2X4;
	public static ValueType MATRIX_4X4;
	public static ValueType ARRAY;

	static {
		FLOAT = TYPE_0;
		FLOAT2 = TYPE_45;
		FLOAT3 = TYPE_71;
		FLOAT4 = TYPE_115;
		INT = TYPE_91;
		MATRIX_2X4 = TYPE_110;
		MATRIX_4X4 = TYPE_48;
		ARRAY = TYPE_59;
	}
}
