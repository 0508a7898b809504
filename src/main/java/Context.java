class Context extends ClassDecoder {
	Object errorFactory; // key handed to decode

	Context(int value) {
		super(value);
	}
}
