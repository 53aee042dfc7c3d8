/*
 * A generic wrapper over a public Vector; Item throws on an out-of-range index and Remove drops
 * the first equal element.
 */
package MelteDex;

import java.util.Vector;

public class XTXBList<E> {
	public Vector<E> List = null;

	public XTXBList() {
		List = new Vector<E>();
	}

	public void Put(E Item) {
		List.add(Item);
	}

	public E Item(int I) {
		return List.elementAt(I);
	}

	public void Clear() {
		List.clear();
	}

	public int Count() {
		return List.size();
	}

	public void Remove(E Item) {
		List.remove(Item);
	}
}
