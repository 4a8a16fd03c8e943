/*
 * Holds two kinds of public static data: int fields that serve as zero-based positions, and int
 * arrays whose entries those positions select. A caller reads a value by combining the two, as in
 * STYLEABLE_n[RES_ID_m], so a position means something only together with the array it was made
 * for. The class has no methods and checks nothing, and every field is a mutable static that any
 * code may reassign. The abstract modifier only stops `new ResourceIds()` from compiling; all
 * members are static and are reached through the class name.
 */
package app.resources;

/**
 * A class with attribute resource id arrays and the indices into them.
 */
public abstract class ResourceIds {

    /**
     * Values in this run range from 0 to 33 and are positions into the arrays below, not attribute
     * values themselves. The fields are not final, so the compiler does not inline them: each read
     * fetches the field's current value, and an assignment from any class changes what every later
     * reader sees.
     */
    public static int RES_ID_1 = 3;
    public static int RES_ID_2 = 30;
    /**
     * A field with no initializer takes Java's default of 0 when the class is initialized, so it
     * selects the first element of whatever array it is applied to. For example, STYLEABLE_2 holds
     * one entry, and 0 is the only valid position in it.
     */
    public static int RES_ID_3;
    public static int RES_ID_4 = 7;
    public static int RES_ID_5 = 4;
    public static int RES_ID_6 = 31;
    public static int RES_ID_7 = 8;
    public static int RES_ID_8 = 5;
    public static int RES_ID_9 = 32;
    public static int RES_ID_10;
    public static int RES_ID_11 = 9;
    /**
     * 33 is the largest position in this list, so an array used with it needs at least 34 entries.
     * Positions 32 and 33 fit only STYLEABLE_14 (121 entries) and STYLEABLE_20 (exactly 34
     * entries, so 33 is its last valid index); any other array shown would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int RES_ID_12 = 33;
    /**
     * Positions repeat across fields: RES_ID_13 and RES_ID_18 are both 1, as are many later
     * fields. A value therefore does not identify a field or an array, and two fields with the
     * same number can still read different entries when applied to different arrays.
     */
    public static int RES_ID_13 = 1;
    public static int RES_ID_14;
    public static int RES_ID_15 = 10;
    public static int RES_ID_16;
    public static int RES_ID_17 = 11;
    public static int RES_ID_18 = 1;
    public static int RES_ID_19;
    public static int RES_ID_20;
    public static int RES_ID_21 = 12;
    public static int RES_ID_22 = 2;
    public static int RES_ID_23 = 1;
    public static int RES_ID_24 = 3;
    public static int RES_ID_25 = 2;
    public static int RES_ID_26;
    public static int RES_ID_27;
    public static int RES_ID_28 = 4;
    public static int RES_ID_29 = 3;
    public static int RES_ID_30 = 1;
    public static int RES_ID_31 = 1;
    public static int RES_ID_32 = 5;
    public static int RES_ID_33 = 4;
    public static int RES_ID_34 = 2;
    public static int RES_ID_35;
    public static int RES_ID_36 = 2;
    public static int RES_ID_37 = 6;
    public static int RES_ID_38 = 5;
    public static int RES_ID_39 = 1;
    public static int RES_ID_40 = 3;
    public static int RES_ID_41 = 7;
    public static int RES_ID_42 = 2;
    public static int RES_ID_43 = 4;
    public static int RES_ID_44 = 8;
    public static int RES_ID_45;
    public static int RES_ID_46 = 5;
    public static int RES_ID_47 = 9;
    public static int RES_ID_48 = 1;
    public static int RES_ID_49 = 6;
    public static int RES_ID_50 = 2;
    public static int RES_ID_51;
    public static int RES_ID_52 = 7;
    public static int RES_ID_53;
    public static int RES_ID_54 = 3;
    public static int RES_ID_55 = 1;
    public static int RES_ID_56;
    public static int RES_ID_57 = 8;
    public static int RES_ID_58 = 1;
    public static int RES_ID_59 = 4;
    public static int RES_ID_60 = 2;
    public static int RES_ID_61 = 1;
    public static int RES_ID_62 = 9;
    public static int RES_ID_63 = 2;
    public static int RES_ID_64 = 5;
    public static int RES_ID_65 = 3;
    public static int RES_ID_66 = 2;
    public static int RES_ID_67 = 11;
    public static int RES_ID_68 = 3;
    public static int RES_ID_69 = 6;
    public static int RES_ID_70 = 4;
    public static int RES_ID_71 = 12;
    public static int RES_ID_72 = 7;
    public static int RES_ID_73 = 5;
    public static int RES_ID_74;
    public static int RES_ID_75 = 13;
    public static int RES_ID_76 = 8;
    public static int RES_ID_77 = 6;
    /**
     * Each value here is fixed by its own initializer and nothing links it to an array's contents.
     * Changing a position without the array it indexes, or editing an array without its positions,
     * silently shifts which entry is read; only a position that leaves the array's bounds fails,
     * and it fails at run time.
     */
    public static int RES_ID_78 = 1;
    public static int RES_ID_79 = 14;
    public static int RES_ID_80 = 9;
    public static int RES_ID_81 = 7;
    public static int RES_ID_82 = 2;
    public static int RES_ID_83 = 15;
    public static int RES_ID_84;
    public static int RES_ID_85 = 10;
    public static int RES_ID_86 = 8;
    public static int RES_ID_87 = 3;
    public static int RES_ID_88 = 16;
    public static int RES_ID_89 = 1;
    public static int RES_ID_90 = 11;
    public static int RES_ID_91 = 9;
    public static int RES_ID_92 = 4;
    public static int RES_ID_93 = 17;
    public static int RES_ID_94 = 2;
    public static int RES_ID_95 = 12;
    public static int RES_ID_96 = 10;
    public static int RES_ID_97 = 5;
    public static int RES_ID_98 = 18;
    public static int RES_ID_99 = 3;
    public static int RES_ID_100 = 13;
    public static int RES_ID_101 = 11;
    public static int RES_ID_102 = 6;
    public static int RES_ID_103 = 19;
    public static int RES_ID_104 = 4;
    public static int RES_ID_105 = 14;
    public static int RES_ID_106 = 12;
    public static int RES_ID_107 = 7;
    public static int RES_ID_108 = 20;
    public static int RES_ID_109 = 5;
    public static int RES_ID_110 = 15;
    public static int RES_ID_111 = 13;
    public static int RES_ID_112 = 8;
    public static int RES_ID_113 = 21;
    public static int RES_ID_114 = 6;
    public static int RES_ID_115 = 14;
    public static int RES_ID_116 = 9;
    public static int RES_ID_117 = 22;
    public static int RES_ID_118 = 7;
    public static int RES_ID_119;
    public static int RES_ID_120 = 15;
    public static int RES_ID_121 = 10;
    public static int RES_ID_122 = 23;
    public static int RES_ID_123 = 8;
    public static int RES_ID_124 = 1;
    public static int RES_ID_125 = 11;
    public static int RES_ID_126 = 24;
    public static int RES_ID_127 = 9;
    public static int RES_ID_128;
    public static int RES_ID_129 = 12;
    public static int RES_ID_130 = 25;
    public static int RES_ID_131 = 10;
    public static int RES_ID_132 = 1;
    public static int RES_ID_133 = 13;
    public static int RES_ID_134 = 26;
    public static int RES_ID_135;
    public static int RES_ID_136 = 11;
    public static int RES_ID_137 = 14;
    public static int RES_ID_138 = 27;
    public static int RES_ID_139 = 1;
    public static int RES_ID_140 = 12;
    public static int RES_ID_141 = 15;
    public static int RES_ID_142 = 2;
    public static int RES_ID_143 = 13;
    public static int RES_ID_144 = 16;
    public static int RES_ID_145;
    public static int RES_ID_146 = 3;
    public static int RES_ID_147 = 14;
    public static int RES_ID_148 = 17;
    public static int RES_ID_149 = 1;
    public static int RES_ID_150 = 4;
    public static int RES_ID_151 = 15;
    public static int RES_ID_152 = 18;
    public static int RES_ID_153 = 2;
    public static int RES_ID_154 = 5;
    public static int RES_ID_155 = 16;
    public static int RES_ID_156;
    public static int RES_ID_157;
    public static int RES_ID_158 = 19;
    public static int RES_ID_159 = 17;
    public static int RES_ID_160 = 1;
    public static int RES_ID_161 = 1;
    public static int RES_ID_162 = 20;
    public static int RES_ID_163 = 18;
    public static int RES_ID_164 = 2;
    public static int RES_ID_165 = 2;
    public static int RES_ID_166 = 21;
    public static int RES_ID_167;
    public static int RES_ID_168 = 19;
    public static int RES_ID_169 = 3;
    public static int RES_ID_170 = 3;
    public static int RES_ID_171 = 22;
    public static int RES_ID_172 = 1;
    public static int RES_ID_173 = 20;
    public static int RES_ID_174 = 4;
    public static int RES_ID_175 = 4;
    public static int RES_ID_176 = 23;
    public static int RES_ID_177 = 21;
    public static int RES_ID_178 = 5;
    public static int RES_ID_179 = 5;
    public static int RES_ID_180 = 24;
    public static int RES_ID_181 = 22;
    public static int RES_ID_182 = 6;
    public static int RES_ID_183 = 6;
    public static int RES_ID_184 = 23;
    public static int RES_ID_185 = 7;
    public static int RES_ID_186 = 7;
    public static int RES_ID_187;
    public static int RES_ID_188 = 24;
    public static int RES_ID_189 = 8;
    public static int RES_ID_190 = 8;
    public static int RES_ID_191 = 1;
    public static int RES_ID_192 = 25;
    public static int RES_ID_193 = 9;
    public static int RES_ID_194 = 9;
    public static int RES_ID_195 = 2;
    public static int RES_ID_196 = 26;
    public static int RES_ID_197 = 10;
    public static int RES_ID_198 = 10;
    public static int RES_ID_199 = 3;
    /**
     * Another field left at the default 0, so it reads the first entry of its array, the same as
     * any field explicitly set to 0 would.
     */
    public static int RES_ID_200;
    public static int RES_ID_201 = 27;
    public static int RES_ID_202 = 11;
    /**
     * No field here records an array's length. The only range check is the one Java performs at
     * each array access, which throws ArrayIndexOutOfBoundsException for a negative position or
     * one at or past the end.
     */
    public static int RES_ID_203 = 11;
    public static int RES_ID_204 = 4;
    public static int RES_ID_205 = 1;
    public static int RES_ID_206 = 28;
    public static int RES_ID_207 = 12;
    public static int RES_ID_208 = 5;
    public static int RES_ID_209 = 2;
    public static int RES_ID_210 = 29;
    public static int RES_ID_211 = 6;



    /**
     * Static initializers run top to bottom, and no array refers to a field or to another array,
     * so declaration order does not affect any value. Within each array shown the entries ascend,
     * with the eight-digit values before the ten-digit ones. This array has 29 entries, so
     * positions 0 to 28 are valid; a position of 30, such as RES_ID_2 holds, would throw if used
     * with it.
     */
    public static int[] STYLEABLE_1 = {2130903089, 2130903090, 2130903091, 2130903185, 2130903186, 2130903187, 2130903188,
            2130903189, 2130903190, 2130903204, 2130903209, 2130903210, 2130903221, 2130903263, 2130903268, 2130903273,
            2130903274, 2130903276, 2130903286, 2130903296, 2130903331, 2130903343, 2130903360, 2130903364, 2130903365,
            2130903411, 2130903414, 2130903483, 2130903493};
    /**
     * A single-entry array. Its one value, 16842931, is also position 0 of STYLEABLE_27 and
     * STYLEABLE_37, so the same entry can be reached through several arrays at the same position.
     */
    public static int[] STYLEABLE_2 = {16842931};
    /**
     * 16843071 also opens STYLEABLE_19, where 16843072 follows it at position 1.
     */
    public static int[] STYLEABLE_3 = {16843071};
    /**
     * Positions 0 and 1 read the same values as in STYLEABLE_1, but position 2 already differs:
     * 2130903166 here, 2130903091 there. Likewise 2130903263 is position 3 here but 13 in
     * STYLEABLE_1, so a position cannot be reused across the two arrays.
     */
    public static int[] STYLEABLE_4 = {2130903089, 2130903090, 2130903166, 2130903263, 2130903414, 2130903493};
    public static int[] STYLEABLE_5 = {2130903226, 2130903287};
    public static int[] STYLEABLE_6 = {16842994, 2130903122, 2130903123, 2130903322, 2130903323, 2130903340, 2130903387,
            2130903388};
    public static int[] STYLEABLE_7 = {16842964, 16843919, 16844096, 2130903221, 2130903227, 2130903317};
    public static int[] STYLEABLE_8 = {2130903401, 2130903402, 2130903403, 2130903404};
    public static int[] STYLEABLE_9 = {2130903315, 2130903316};
    public static int[] STYLEABLE_10 = {16843033, 2130903398, 2130903481, 2130903482};
    public static int[] STYLEABLE_11 = {16843074, 2130903478, 2130903479, 2130903480};
    public static int[] STYLEABLE_12 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] STYLEABLE_13 = {16842804, 2130903084, 2130903085, 2130903086, 2130903087, 2130903088, 2130903246,
            2130903249, 2130903304, 2130903318, 2130903446};
    /**
     * The longest array here, with 121 entries, so positions 0 to 120 are in range. After its
     * first two eight-digit values the rest climb in mostly consecutive steps with some gaps, so
     * inserting or removing one entry would shift the position of every later entry.
     */
    public static int[] STYLEABLE_14 = {16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
            2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055,
            2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064,
            2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903073, 2130903074, 2130903075,
            2130903076, 2130903077, 2130903083, 2130903102, 2130903116, 2130903117, 2130903118, 2130903119, 2130903120,
            2130903124, 2130903125, 2130903135, 2130903140, 2130903172, 2130903173, 2130903174, 2130903175, 2130903176,
            2130903177, 2130903178, 2130903179, 2130903180, 2130903182, 2130903197, 2130903206, 2130903207, 2130903208,
            2130903211, 2130903213, 2130903216, 2130903217, 2130903218, 2130903219, 2130903220, 2130903273, 2130903285,
            2130903320, 2130903321, 2130903324, 2130903325, 2130903326, 2130903327, 2130903328, 2130903329, 2130903330,
            2130903351, 2130903352, 2130903353, 2130903359, 2130903361, 2130903368, 2130903369, 2130903370, 2130903371,
            2130903379, 2130903380, 2130903381, 2130903382, 2130903395, 2130903396, 2130903418, 2130903457, 2130903458,
            2130903459, 2130903460, 2130903462, 2130903463, 2130903464, 2130903465, 2130903468, 2130903469, 2130903495,
            2130903496, 2130903497, 2130903498, 2130903505, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511,
            2130903512, 2130903513, 2130903514, 2130903515, 2130903516};
    public static int[] STYLEABLE_15 = {2130903092, 2130903235, 2130903236, 2130903237, 2130903238, 2130903269};
    public static int[] STYLEABLE_16 = {2130903221, 2130903290, 2130903292, 2130903294, 2130903295, 2130903299, 2130903300,
            2130903301, 2130903303, 2130903339};
    public static int[] STYLEABLE_17 = {2130903096, 2130903097, 2130903099, 2130903100};
    public static int[] STYLEABLE_18 = {2130903078};
    public static int[] STYLEABLE_19 = {16843071, 16843072, 2130903128, 2130903129, 2130903130, 2130903131, 2130903132, 2130903133,
            2130903191, 2130903192, 2130903193, 2130903194, 2130903195};
    public static int[] STYLEABLE_20 = {16842804, 16842923, 16843039, 16843087, 16843237, 2130903137, 2130903138, 2130903139,
            2130903141, 2130903142, 2130903143, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150,
            2130903155, 2130903156, 2130903157, 2130903159, 2130903160, 2130903161, 2130903162, 2130903163, 2130903164,
            2130903165, 2130903267, 2130903277, 2130903281, 2130903373, 2130903385, 2130903470, 2130903472};
    public static int[] STYLEABLE_21 = {2130903136, 2130903151, 2130903152, 2130903153, 2130903389, 2130903390};
    public static int[] STYLEABLE_22 = {2130903169, 2130903170, 2130903196, 2130903228, 2130903229, 2130903230, 2130903231,
            2130903232, 2130903233, 2130903234, 2130903374, 2130903376, 2130903406, 2130903483, 2130903484, 2130903494};
    public static int[] STYLEABLE_23 = {2130903310, 2130903311};
    public static int[] STYLEABLE_24 = {16843173, 16843551, 2130903079};
    public static int[] STYLEABLE_25 = {16843015, 2130903126, 2130903127};
    public static int[] STYLEABLE_26 = {2130903302, 2130903405};
    public static int[] STYLEABLE_27 = {16842931, 2130903307, 2130903308, 2130903309, 2130903312, 2130903313, 2130903314};
    /**
     * Repeats the first two entries of STYLEABLE_41 at the same positions 0 and 1. A position
     * written for either array reads the same value from the other only for these two slots; from
     * position 2 on, only STYLEABLE_41 has entries.
     */
    public static int[] STYLEABLE_28 = {2130903105, 2130903106};
    public static int[] STYLEABLE_29 = {2130903081, 2130903082, 2130903094, 2130903171, 2130903214, 2130903260, 2130903394,
            2130903474};
    public static int[] STYLEABLE_30 = {2130903092, 2130903093, 2130903101, 2130903221, 2130903239, 2130903240, 2130903267,
            2130903275, 2130903337, 2130903363, 2130903373, 2130903385, 2130903504};
    public static int[] STYLEABLE_31 = {2130903095};
    public static int[] STYLEABLE_32 = {2130903297, 2130903319};
    public static int[] STYLEABLE_33 = {2130903250, 2130903251, 2130903252, 2130903253, 2130903254, 2130903255};
    public static int[] STYLEABLE_34 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903248, 2130903256, 2130903257,
            2130903258, 2130903503};
    public static int[] STYLEABLE_35 = {16843017, 16843264, 2130903259};
    public static int[] STYLEABLE_36 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903210, 2130903212, 2130903338,
            2130903384};
    public static int[] STYLEABLE_37 = {16842931, 16842996, 16842997, 16843137};
    public static int[] STYLEABLE_38 = {16843436, 16843437};
    /**
     * 2130903407 and 2130903408 sit at positions 14 and 15 here but at 0 and 1 in STYLEABLE_40.
     * This shows why a position must stay paired with its own array: position 14 applied to
     * STYLEABLE_40 would throw, and position 0 applied here reads 16843191 instead.
     */
    public static int[] STYLEABLE_39 = {16843191, 16843192, 16843193, 16843194, 2130903092, 2130903093, 2130903199, 2130903276,
            2130903278, 2130903279, 2130903280, 2130903282, 2130903283, 2130903373, 2130903407, 2130903408};
    public static int[] STYLEABLE_40 = {2130903407, 2130903408};
    public static int[] STYLEABLE_41 = {2130903105, 2130903106, 2130903144, 2130903154, 2130903158, 2130903172, 2130903173,
            2130903179, 2130903180, 2130903181, 2130903220, 2130903247, 2130903333, 2130903334, 2130903344, 2130903375,
            2130903391, 2130903442, 2130903447, 2130903448, 2130903449, 2130903450, 2130903451, 2130903452, 2130903453,
            2130903454, 2130903455, 2130903456, 2130903461, 2130903466, 2130903467, 2130903471};
    /**
     * Shares five values with STYLEABLE_43, each at a shifted position. For example, 16842766 is
     * position 0 here and 1 there; 16843232 appears only here, and STYLEABLE_43 has 16843233 in
     * its place.
     */
    public static int[] STYLEABLE_42 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] STYLEABLE_43 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903072, 2130903080, 2130903184,
            2130903282, 2130903283, 2130903345, 2130903383, 2130903499};
    public static int[] STYLEABLE_44 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903362,
            2130903409};
    public static int[] STYLEABLE_45 = {16842964, 16842973, 16843039, 2130903221, 2130903262, 2130903290, 2130903291, 2130903293,
            2130903295, 2130903298, 2130903301, 2130903339};
    public static int[] STYLEABLE_46 = {16843126, 16843465, 2130903346};
    public static int[] STYLEABLE_47 = {2130903400};
    public static int[] STYLEABLE_48 = {2130903347, 2130903350};
    public static int[] STYLEABLE_49 = {16842948, 16842993, 2130903241, 2130903242, 2130903243, 2130903244, 2130903245,
            2130903306, 2130903372, 2130903393, 2130903399};
    public static int[] STYLEABLE_50 = {2130903288};
    public static int[] STYLEABLE_51 = {2130903098};
    public static int[] STYLEABLE_52 = {16842970, 16843039, 16843296, 16843364, 2130903159, 2130903183, 2130903205, 2130903261,
            2130903284, 2130903305, 2130903366, 2130903367, 2130903377, 2130903378, 2130903410, 2130903415, 2130903506};
    public static int[] STYLEABLE_53 = {2130903391, 2130903392};
    public static int[] STYLEABLE_54 = {16843039, 2130903221, 2130903335};
    public static int[] STYLEABLE_55 = {16842930, 16843126, 16843131, 16843362, 2130903360};
    public static int[] STYLEABLE_56 = {16843044, 16843045, 16843074, 2130903386, 2130903397, 2130903416, 2130903417, 2130903419,
            2130903475, 2130903476, 2130903477, 2130903500, 2130903501, 2130903502};
    public static int[] STYLEABLE_57 = {16842754, 16842994, 16843087};
    public static int[] STYLEABLE_58 = {2130903420, 2130903421, 2130903422, 2130903423, 2130903424, 2130903425, 2130903426,
            2130903427, 2130903428, 2130903429, 2130903430, 2130903431, 2130903432, 2130903433, 2130903434, 2130903435,
            2130903436, 2130903437, 2130903438, 2130903439, 2130903440, 2130903441, 2130903443, 2130903444, 2130903445};
    /**
     * 2130903249 is position 11 here but 7 in STYLEABLE_13, and 2130903446 is 12 here and 10
     * there. The eleven eight-digit entries ahead of them push them later in this array, so each
     * array needs its own position for the same value.
     */
    public static int[] STYLEABLE_59 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 2130903249, 2130903446};
    public static int[] STYLEABLE_60 = {16842906, 16843088, 2130903107, 2130903108, 2130903109, 2130903110, 2130903111,
            2130903112, 2130903113, 2130903114, 2130903115, 2130903200, 2130903201, 2130903202, 2130903203, 2130903224,
            2130903225, 2130903264, 2130903265, 2130903266, 2130903270, 2130903271, 2130903272, 2130903354, 2130903355,
            2130903356, 2130903357, 2130903358};
    public static int[] STYLEABLE_61 = {16842804, 2130903222, 2130903223};
    public static int[] STYLEABLE_62 = {16842927, 16843072, 2130903121, 2130903167, 2130903168, 2130903185, 2130903186,
            2130903187, 2130903188, 2130903189, 2130903190, 2130903331, 2130903332, 2130903336, 2130903341, 2130903342,
            2130903360, 2130903411, 2130903412, 2130903413, 2130903483, 2130903485, 2130903486, 2130903487, 2130903488,
            2130903489, 2130903490, 2130903491, 2130903492};
    public static int[] STYLEABLE_63 = {16842752, 16842970, 2130903348, 2130903349, 2130903473};
    /**
     * 2130903092 is position 1 here, 0 in STYLEABLE_15 and STYLEABLE_30, and 4 in STYLEABLE_39.
     * 16842964 at position 0 also opens STYLEABLE_7 and STYLEABLE_45.
     */
    public static int[] STYLEABLE_64 = {16842964, 2130903092, 2130903093};
    /**
     * The last array. 16842960 also appears in STYLEABLE_42 at position 1 and in STYLEABLE_43 at
     * position 2. Because the array fields are public and not final, assigning a new array to one
     * or writing into an element changes the data every reader sees for the rest of the run.
     */
    public static int[] STYLEABLE_65 = {16842960, 16842994, 16842995};


}
