package app.divination

/** Which way a synastry relation points between the two people. */
enum class SynastryDirection { NONE, A_TO_B, B_TO_A, BOTH }
