/*
 * Single-element list holding a command atom's default command, the first field that
 * CommandAtom.addFields writes.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;

class DefaultCommandRow extends ArrayList<String> {

	final CommandAtom command;

	DefaultCommandRow(CommandAtom command) {
		this.command = command;

		add(command.defaultCommand);
	}
}
