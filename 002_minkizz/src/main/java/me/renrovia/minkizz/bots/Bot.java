package me.renrovia.minkizz.bots;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.renrovia.minkizz.RenroVia;
import me.renrovia.minkizz.utils.WorldUtils;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * A chat participant that is not a real player. It holds a name, personality, typing speed, UUID
 * and profile traits, and posts its messages after a delay that grows with message length.
 */
public class Bot
{
  private String name;
  private String personality;
  private long typingSpeed;
  private UUID uuid;
  /**
   * Read from RenroVia.botUtils when the object is created, so that field must be set before any
   * Bot is built.
   */
  private BotUtils botUtils = RenroVia.botUtils;
  private String favoriteColor = "";
  private String gender = "";
  private int age;

  public Bot()
  {
    this.name = this.botUtils.generateName();
    this.personality = this.botUtils.generatePersonality();
    // Each bot gets a typing speed between the configured ai.min-typing-speed and
    // ai.max-typing-speed.
    this.typingSpeed = RenroVia.getRandomNumberInRange(RenroVia.instance.getConfig()
      .getInt("ai.min-typing-speed"), RenroVia.instance.getConfig()
      .getInt("ai.max-typing-speed"));
    this.uuid = this.botUtils.generateUUID();
    this.favoriteColor = this.botUtils.generateColor();
    this.gender = this.botUtils.generateGender();
    this.age = this.botUtils.generateAge();
  }

  public Bot(String name)
  {
    this.name = name;
    this.personality = this.botUtils.generatePersonality();
    this.typingSpeed = RenroVia.getRandomNumberInRange(RenroVia.instance.getConfig()
      .getInt("ai.min-typing-speed"), RenroVia.instance.getConfig()
      .getInt("ai.max-typing-speed"));
    this.uuid = this.botUtils.generateUUID();
    this.favoriteColor = this.botUtils.generateColor();
    this.gender = this.botUtils.generateGender();
    this.age = this.botUtils.generateAge();
  }

  public Bot(String name, String personality)
  {
    this.name = name;
    this.personality = personality;
    this.typingSpeed = RenroVia.getRandomNumberInRange(RenroVia.instance.getConfig().getInt("ai.min-typing-speed"), RenroVia.instance.getConfig().getInt("ai.max-typing-speed"));
    this.uuid = this.botUtils.generateUUID();
    this.favoriteColor = this.botUtils.generateColor();
    this.gender = this.botUtils.generateGender();
    this.age = this.botUtils.generateAge();
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPersonality() {
    return this.personality;
  }

  public void setPersonality(String personality) {
    this.personality = personality;
  }

  public UUID getUUID() {
    return this.uuid;
  }

  public void setUUID(UUID uuid) {
    this.uuid = uuid;
  }

  public long getTypingSpeed()
  {
    return this.typingSpeed;
  }

  public void setTypingSpeed(long speed) {
    this.typingSpeed = speed;
  }

  public String getFavoriteColor()
  {
    return this.favoriteColor;
  }

  public void setFavoriteColor(String color)
  {
    this.favoriteColor = color;
  }

  public String getGender()
  {
    return this.gender;
  }

  public void setGender(String gender)
  {
    this.gender = gender;
  }

  public int getAge()
  {
    return this.age;
  }

  public void setAge(int age)
  {
    this.age = age;
  }

  /**
   * A bot whose personality is exactly "SILENT" never starts a discussion.
   */
  public void discuss()
  {
    if (!this.personality.equals("SILENT")) {
      // For example, a typing speed of 48 and a 30-character message give 48 * 30 / 24 + 14 = 74
      // ticks.
      String msg = this.botUtils.generateDiscussion(this);
      // delay in ticks grows with the message length and the bot's typing speed
      Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable()
      {
        @Override
        public void run() {
          Bot.this.sendBotMessageToPlayers(msg, false);
        }
      }
      , (int)(this.typingSpeed * msg
        .length() / 24L) + 14);
    }
  }

  /**
   * Every %random_int% in the message is replaced by the same number, because
   * getRandomNumberInRange(1, 7) is called once per message.
   */
  private void sendBotMessageToPlayers(String msg, boolean bungeeCord)
  {
    msg = msg.replaceAll("%random_int%", new StringBuilder().append(RenroVia.getRandomNumberInRange(1, 7)).toString());
    if (bungeeCord) {
      TextComponent textComponent = new TextComponent(BotUtils.getChatFormat(this, msg));

      for (ProxiedPlayer proxiedPlayer : ProxyServer.getInstance().getPlayers()) {
        if (!WorldUtils.isInExcludedWorld((Player) proxiedPlayer))
          proxiedPlayer.sendMessage(ChatMessageType.CHAT, textComponent);
      }
    } else {
      // Players in excluded worlds are skipped.
      if (!Bukkit.getOnlinePlayers().isEmpty()) {
        for (Player player : Bukkit.getOnlinePlayers())
          if (!WorldUtils.isInExcludedWorld(player))
            player.sendMessage(BotUtils.getChatFormat(this, msg));
      }
    }
    // The console copy has its colour codes stripped.
    if (RenroVia.getLogToConsole())
      System.out.println(
        ChatColor.stripColor(BotUtils.getChatFormat(this, msg)));
  }

  /**
   * The death message reaches every online player, including those in excluded worlds.
   */
  public void die()
  {
    String deathFormat = RenroVia.getDeathMessageFormat(this.name);
    if (!Bukkit.getOnlinePlayers().isEmpty()) {
      for (Player player : Bukkit.getOnlinePlayers()) {
        player.sendMessage(deathFormat);
      }
    }

    if (RenroVia.getLogToConsole())
      System.out.println(ChatColor.stripColor(deathFormat));
  }

  /**
   * The delay adds the caller's speed on top of the bot's own. For example, a typing speed of 48,
   * a speed of 24 and 30 characters give 60 + 14 + 30 = 104 ticks.
   */
  public void say(String msg, long speed)
  {
    Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable()
    {
      @Override
      public void run() {
        Bot.this.sendBotMessageToPlayers(msg, false);
      }
    }
    , (int)(this.typingSpeed * msg
      .length() / 24L) + 14 + (
      int)(speed * msg
      .length()) / 24);
  }

  /**
   * Returns "Unknown" when general.server-owner is not set.
   */
  public String getServerFounder()
  {
    String sf = RenroVia.instance.getConfig().getString("general.server-owner");
    if (sf == null) sf = "Unknown";
    return sf;
  }

  public void answer(final String answerType, long speed) {
    // An empty answer type, "None" or "Nothing" means no reply, and so does a SILENT personality.
    if ((answerType.equals("")) || (answerType.equalsIgnoreCase("None")) || (answerType.equalsIgnoreCase("Nothing")))
      return;
    if (this.personality.equals("SILENT")) {
      return;
    }
    // Looks up the list at bot-answers.personalities.<personality>.<answerType>. If it is missing
    // or empty, the answer type itself becomes the reply.
    List<String> answers = RenroVia.instance.getConfig().getStringList("bot-answers.personalities." + this.personality + "." + answerType);
    if ((answers == null) || (answers.isEmpty())) {
      answers = new ArrayList<>();
      answers.add(answerType);
    }
    // The list is never empty here, so nextInt always gets a positive bound.
    final String msg = answers.get(RenroVia.random.nextInt(answers.size()));
    // A chosen entry of "none", "nothing", "." or "" keeps the bot quiet.
    if ((msg.equalsIgnoreCase("none")) || (msg.equalsIgnoreCase("nothing")) || (msg.equals(".")) || (msg.equals("")))
      return;
    // The bungeecord-enabled flag is read when the task runs, not when it is scheduled. The base
    // delay is 196 ticks, so typing speed 48 with 30 characters and speed 0 gives 256 ticks.
    Bukkit.getScheduler().runTaskLater(RenroVia.instance, new Runnable()
    {
      @Override
      public void run() {
        Bot.this.sendBotMessageToPlayers(msg, RenroVia.instance.getConfig().getBoolean("general.bungeecord-enabled"));
      }
    }
    , (int)(this.typingSpeed * msg
      .length() / 24L) + 196 + (
      int)(speed * msg
      .length() / 24L));
  }
}
