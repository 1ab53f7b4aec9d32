// Stand-in for a Paper server with Vault: loads plug-ins by plugin.yml and runs them on console lines.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.logging.*;
import net.milkbowl.vault.economy.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Host implements Server, PluginManager, ServicesManager, World, CommandSender {
	private final File dir;
	private final PrintStream out;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Plugin> byName = new HashMap<>();
	private final Map<String, Boolean> defaults = new HashMap<>();
	private final Map<String, Human> players = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private RegisteredServiceProvider<Economy> economy;
	private long tick;

	public Host(File dir, boolean vault, PrintStream out) {
		this.dir = dir;
		this.out = out;
		if (vault) {
			byName.put("Vault", new Plugin() { });
			Map<UUID, Double> balances = new HashMap<>();
			economy = new RegisteredServiceProvider<>((player, amount) -> {
				double balance = balances.merge(player.getUniqueId(), amount, Double::sum);
				print("Vault: deposit " + amount + " to " + player.getName() + ", balance " + balance);
				return new EconomyResponse();
			});
		}
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		Host host = new Host(new File("."), !Arrays.asList(args).contains("--no-vault"), out);
		for (String arg : args) if (!arg.startsWith("--")) host.load(new File(arg));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			try {
				host.console(line);
			} catch (RuntimeException e) {
				out.println("error: " + e);
			}
		}
		host.stop();
	}

	private void print(String line) { out.println(line.replaceAll("\u00a7.", "")); }

	public void load(File jarOrFolder) throws Exception {
		// Each plug-in gets its own class loader, so its static state starts anew.
		URLClassLoader loader = new URLClassLoader(new URL[] {jarOrFolder.toURI().toURL()}, Host.class.getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new org.yaml.snakeyaml.Yaml().load(in);
		}
		String name = (String) yml.get("name");
		if (yml.get("permissions") instanceof Map<?, ?> permissions) permissions.forEach((node, p) ->
				defaults.put((String) node, p instanceof Map<?, ?> m && "true".equals(String.valueOf(m.get("default")))));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.init(this, yml, new File(dir, "plugins/" + name), new Logger(name, null) {
			@Override
			public void log(LogRecord record) { print("[" + name + "] " + record.getLevel() + ": " + record.getMessage()); }
		});
		plugins.add(plugin);
		byName.put(name, plugin);
		plugin.onEnable();
	}

	/**
	 * Only onDisable runs here. Tasks and listeners stay, unlike Bukkit, which cancels and
	 * unregisters them for a disabled plugin.
	 */
	public void stop() {
		plugins.forEach(JavaPlugin::onDisable);
		plugins.clear();
	}

	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
			case "join" -> {
				players.put(words[1], new Human(words[1]));
				print(words[1] + " joined the game");
			}
			case "quit" -> {
				player(words[1]).closeInventory();
				players.remove(words[1]).online = false;
				print(words[1] + " left the game");
			}
			case "perm" -> player(words[1]).permissions.put(words[2], Boolean.parseBoolean(words[3]));
			case "click" -> player(words[1]).click(Integer.parseInt(words[2]));
			case "tick" -> {
				for (long i = Long.parseLong(words[1]); i > 0; i--) tick();
			}
			default -> {
				if (words[0].startsWith("/")) command(this, words);
				else command(player(words[0]), Arrays.copyOfRange(words, 1, words.length));
			}
		}
	}

	private Human player(String name) { return Objects.requireNonNull(players.get(name), name + " is not online"); }

	private void command(CommandSender sender, String[] words) {
		String label = words[0].substring(1);
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(label);
			if (command != null && command.getExecutor() != null) {
				// The returned boolean is ignored, and no command permission from plugin.yml is
				// checked. Bukkit checks that permission and sends the usage text when the result
				// is false.
				command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command: " + label);
	}

	private void tick() {
		tick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.cancelled || task.due > tick) continue;
			task.due = tick + task.period;
			task.runnable.run();
		}
		tasks.removeIf(task -> task.cancelled);
	}

	public Task schedule(Runnable runnable, long delay, long period) {
		Task task = new Task(runnable, tick + delay, period);
		tasks.add(task);
		return task;
	}

	public PluginManager getPluginManager() { return this; }

	public ServicesManager getServicesManager() { return this; }

	/**
	 * Exact names only, unlike Paper, which also matches a case-insensitive name prefix.
	 */
	public Player getPlayer(String name) { return players.get(name); }

	/**
	 * The plugin is ignored, so listeners cannot be removed per plugin.
	 */
	public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

	public Plugin getPlugin(String name) { return byName.get(name); }

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) { return service == Economy.class ? (RegisteredServiceProvider<T>) economy : null; }

	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
		print("particles: " + count + " " + particle + " at " + location);
	}

	public void sendMessage(String message) { print(getName() + " chat: " + message); }

	public boolean hasPermission(String name) { return true; }

	public String getName() { return "CONSOLE"; }

	public static final class Task implements BukkitTask {
		private final Runnable runnable;
		private final long period;
		private long due;
		public boolean cancelled;

		private Task(Runnable runnable, long due, long period) { this.runnable = runnable; this.due = due; this.period = period; }
	}

	public static class Menu implements Inventory, InventoryView {
		private final ItemStack[] items;
		private final String title;

		public Menu(int size, String title) {
			this.items = new ItemStack[size];
			this.title = title;
		}

		public void setItem(int index, ItemStack item) { items[index] = item; }

		public ItemStack getItem(int index) { return items[index]; }

		public String getTitle() { return title; }
	}

	private class Human implements Player {
		private final String name;
		private final Map<String, Boolean> permissions = new HashMap<>();
		private boolean online = true;
		private Menu menu;

		Human(String name) { this.name = name; }

		private void show(String kind, String text) { print(name + " " + kind + ": " + text); }

		void click(int slot) {
			if (menu == null) throw new IllegalStateException(name + " has no menu open");
			InventoryClickEvent event = new InventoryClickEvent(menu, this, slot);
			for (Listener listener : listeners) {
				// Only public handlers are found, and in listing order without priorities, unlike
				// Bukkit, which also calls non-public declared handlers.
				for (Method method : listener.getClass().getMethods()) {
					if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						// A handler's exception stops the click here, while Bukkit logs it and
						// goes on.
						throw new IllegalStateException(e.getCause());
					}
				}
			}
			show("click", "slot " + slot + (event.isCancelled() ? " (cancelled)" : ""));
		}

		public void sendMessage(String message) { show("chat", message); }

		/**
		 * Players are never op here: a default of "op" and any undeclared node read as false,
		 * where Bukkit would grant them to operators.
		 */
		public boolean hasPermission(String node) { return permissions.getOrDefault(node, defaults.getOrDefault(node, false)); }

		public String getName() { return name; }

		public boolean isOnline() { return online; }

		public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

		public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { show("title", title + " | " + subtitle); }

		public void sendActionBar(String message) { show("action bar", message); }

		public void playSound(Location location, Sound sound, float volume, float pitch) { show("sound", sound.name()); }

		public Location getLocation() { return new Location(Host.this, 0, 64, 0); }

		public World getWorld() { return Host.this; }

		public InventoryView openInventory(Inventory inventory) {
			menu = (Menu) inventory;
			show("menu opened", menu.title);
			// Runs of slots that hold the same item print as one line.
			for (int i = 0, j = 0; i < menu.items.length; i = ++j) {
				ItemStack item = menu.items[i];
				while (j + 1 < menu.items.length && menu.items[j + 1] == item) j++;
				if (item != null) print("  " + i + (i < j ? "-" + j : "") + ": " + item.getType() + " \""
						+ item.getItemMeta().getDisplayName() + "\" " + Objects.toString(item.getItemMeta().getLore(), ""));
			}
			return menu;
		}

		/**
		 * No close event is fired, unlike Bukkit.
		 */
		public void closeInventory() {
			if (menu == null) return;
			menu = null;
			show("menu", "closed");
		}
	}
}
