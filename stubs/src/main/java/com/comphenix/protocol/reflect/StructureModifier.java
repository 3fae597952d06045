package com.comphenix.protocol.reflect;

import java.util.Arrays;
import java.util.List;

/** Stand-in for ProtocolLib's StructureModifier: the fields of one type in a packet. */
public class StructureModifier<T> {

	private final List<T> values;

	@SafeVarargs
	public StructureModifier(T... values) {
		this.values = Arrays.asList(values);
	}

	public List<T> getValues() {
		return values;
	}
}
