class Context extends ClassDecoder {
	Object decodeKey; // handed to decode

	Context(int value) {
		super(value);
	}
}
