package MITI.sdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's library: a schema and its elements, found by name. */
public class MIRDatabaseSchema extends MIRObject {

	private final List<MIRNamespaceElement> namespaceElements = new ArrayList<>();

	public void addNamespaceElement(MIRNamespaceElement element) {
		namespaceElements.add(element);
	}

	public List<MIRNamespaceElement> getNamespaceElements() {
		return namespaceElements;
	}

	public MIRNamespaceElement getNamespaceElement(String name) {
		return namespaceElements.stream().filter(element -> name.equals(element.getName())).findFirst().orElse(null);
	}
}
